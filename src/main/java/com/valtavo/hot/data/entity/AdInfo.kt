package com.valtavo.hot.data.entity

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

/**
 * 广告信息
 * @on 是否打开
 * @type 广告类型
 * @expireTime 缓存时长
 * @id 广告id
 * @rank 优先级
 * @platform 广告平台
 */
open class AdInfo(
    @SerializedName("zzec")
    var on: Boolean? = false,
    @SerializedName("epzNep")
    var type: String? = "",
    @SerializedName("zLpF")
    var expireTime: Int? = 0,
    @SerializedName("VvI")
    var id: String? = "",
    @SerializedName("ePPifE")
    var rank: Int? = 0,
    @SerializedName("yRVwBJ")
    var platform: String? = "",
    @SerializedName("more_settings")
    var moreSettings: MoreSettings? = null,
    @SerializedName("WdAm")
    var reqadTimeout: String? = ""
) : RealmObject()
