/*
 * Generic response envelope: error code "err", payload "f", message "m", all nullable.
 */
package com.valtavo.hot.data.entity

import com.google.gson.annotations.SerializedName

data class Content<T>(
    @SerializedName("err")
    var code: Int? = 0,
    @SerializedName("f")
    var data: T? = null,
    @SerializedName("m")
    var msg: String? = null
)
