/*
 * Realm-stored display settings for one ad, parsed by Gson: skip timing and range, jump style, and
 * switches for each native ad element.
 */
package com.valtavo.hot.data.entity

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

/**
 * Keys absent from the JSON keep these false or 0 defaults, so unset switches read as off.
 */
open class MoreSettings(
    @SerializedName("hfe")
    var skipTime: Int? = 0,
    @SerializedName("zhgblSYw")
    var style: Int? = 0,//广告跳转模式
    @SerializedName("rre")
    var skipRange: Int? = 0,//点击范围
    @SerializedName("icon_enable")
    var iconEnable: Boolean? = false,//图标显示开关
    @SerializedName("ivSuW")
    var titleEnable: Boolean? = false,//标题显示开关
    @SerializedName("GByBaf")
    var descEnable: Boolean? = false,//描述显示开关
    @SerializedName("TGzFBKnhX")
    var imgEnable: Boolean? = false,//图片显示开关
    @SerializedName("HVz")
    var ctaEnable: Boolean? = false,//Cta按钮显示开关
    @SerializedName("MnQaL")
    var skipAds: Boolean? = false//跳过广告显示开关

) : RealmObject()
