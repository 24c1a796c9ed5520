/*
 * Realm-stored group, parsed by Gson from short JSON keys, with its routes.
 */
package com.valtavo.hot.data.entity

import com.google.gson.annotations.SerializedName

import io.realm.RealmList
import io.realm.RealmObject

/**
 * routeList defaults to null, not an empty RealmList, so check it before iterating.
 */
open class GroupBean(
    @SerializedName("gIc")
    var icon: String? = "",
    @SerializedName("gPk")
    var id: Long? = 0,
    @SerializedName("gNm")
    var name: String? = "",
    @SerializedName("gVip")
    var level: Int? = 0,
    @SerializedName("gRa")
    var rank: Int? = 0,
    @SerializedName("wl")
    var routeList: RealmList<RouteBean>? = null
) : RealmObject()
