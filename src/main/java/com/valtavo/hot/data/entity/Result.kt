/*
 * Outer response wrapper; Gson reads the Content envelope from the "final" key.
 */
package com.valtavo.hot.data.entity

import com.google.gson.annotations.SerializedName

data class Result<T>(
    @SerializedName("final")
    var content: Content<T>? = null
)
