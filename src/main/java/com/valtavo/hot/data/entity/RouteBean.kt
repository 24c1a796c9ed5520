/*
 * Holds one route entry that Gson fills from JSON and Realm can store. Each field is read from a
 * short key, and the id and name also accept an alternate key.
 */
package com.valtavo.hot.data.entity

import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject

/**
 * Under the constructor defaults, ipAddress reads the ipList parameter: it becomes the first
 * wlDest entry, or an empty string when that list is null or empty.
 */
open class RouteBean(@SerializedName(value = "wlPk", alternate = arrayOf("cPk")) var routeId: Long? = 0,
                @SerializedName(value = "wlNm", alternate = arrayOf("cNm")) var routeName: String? =null,
                @SerializedName(value = "wlIc") var routeIcon: String? = "",
                @SerializedName(value = "wlVip") var level: Int? = 0,
                @SerializedName(value = "wlRa") var rank: Int? = 0,
                @SerializedName(value = "cLo") var routeLoad: Float? = 0f,
                @SerializedName(value = "cAcc") var accountList: RealmList<AccountBean>? =null,
                @SerializedName(value = "cdom") var SSDomain: String? =null,
                @SerializedName(value = "cCtr") var country: String? =null,
                @SerializedName(value = "wlDest") var ipList: RealmList<String>? =null,
                @SerializedName(value = "cDest") var ipAddress: String? = if (ipList.isNullOrEmpty()) "" else ipList[0],
                var pingTime: Long? = 999999) : RealmObject() {

    var isAccessible: Boolean?=null//专门测试服务器链接可以用不

    init {
        isAccessible=true
    }

    fun isFinish():Boolean{

        // 999999 is the default pingTime, so a route counts as finished once pingTime is null or
        // holds any other value.
        return pingTime==null || pingTime!=999999L
    }


}
