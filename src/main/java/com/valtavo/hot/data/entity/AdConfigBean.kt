package com.valtavo.hot.data.entity

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

/**
 * Limits the config leaves out stay null, so AdConfigManager's defaults apply; rate has no
 * serialized name, so JSON matches its field name.
 */
open class AdConfigBean(@SerializedName("XuYw") var allClickTimes: Int?=null,
                        @SerializedName("tEnLc") var allShowTimes: Int?=null,
                        @SerializedName("HTWDYQWei") var content: AdContent?=null,
                        var rate: Float?=0f
) :RealmObject() {

}
