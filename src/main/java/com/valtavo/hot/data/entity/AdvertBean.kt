package com.valtavo.hot.data.entity

import com.google.gson.annotations.SerializedName

import io.realm.RealmList
import io.realm.RealmObject

/**
 * adSources defaults to null, not an empty RealmList, so check it before iterating.
 */
open class AdvertBean(
    @SerializedName("PHyblvDc")
    var showTime: Int? = 0,
    @SerializedName("jilTXLf")
    var adSources: RealmList<AdInfo>? = null,
    @SerializedName("OyevXgU")
    var clickTime: Int? = 0,
    @SerializedName("OTjMU")
    var timeOut: String? = ""
) : RealmObject()
