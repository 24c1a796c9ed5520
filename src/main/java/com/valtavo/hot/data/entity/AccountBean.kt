/*
 * Holds a server account's connection settings, stored in Realm and filled by Gson, which maps the
 * short JSON keys onto these properties.
 */
package com.valtavo.hot.data.entity

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class AccountBean(

    @SerializedName("pwpw")
    var password: String? = null,
    @SerializedName("mdmd")
    var model: String? = null,
    @SerializedName("met")
    var method: String? = null,
    @SerializedName("popo")
    var portNumber: Int? = 0,
    @SerializedName("s2s2")
    var pwdExtra: String? = null,
    @SerializedName("dodo")
    var dominName: String? = null
) : RealmObject()
