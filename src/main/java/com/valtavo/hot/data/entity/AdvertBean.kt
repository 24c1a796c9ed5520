package com.valtavo.hot.data.entity

import com.google.gson.annotations.SerializedName

import io.realm.RealmList
import io.realm.RealmObject

/**
 * adSources defaults to null, not an empty RealmList, so check it before iterating. Limits the
 * config leaves out stay null, so AdConfigManager's defaults apply.
 */
open class AdvertBean(
    @SerializedName("PHyblvDc")
    var showTime: Int? = null,
    @SerializedName("jilTXLf")
    var adSources: RealmList<AdInfo>? = null,
    @SerializedName("OyevXgU")
    var clickTime: Int? = null,
    @SerializedName("OTjMU")
    var timeOut: String? = ""
) : RealmObject()
