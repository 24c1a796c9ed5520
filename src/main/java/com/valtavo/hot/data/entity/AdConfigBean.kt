/*
 * Holds ad click and show limits and per-slot settings in Realm; with all parameters defaulted,
 * missing JSON fields keep 15, 50 and 0.
 */
package com.valtavo.hot.data.entity

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class AdConfigBean(@SerializedName("XuYw") var allClickTimes: Int?=15,
                        @SerializedName("tEnLc") var allShowTimes: Int?=50,
                        @SerializedName("HTWDYQWei") var content: AdContent?=null,
                        var rate: Float?=0f
) :RealmObject() {

}
