/*
 * Carries update info read by Gson: two content texts, a version string and a type that defaults
 * to 1.
 */
package com.valtavo.hot.data.entity

import com.google.gson.annotations.SerializedName

data class VersionBean(@SerializedName("UPEN") var contentEn: String?=null,
                       @SerializedName("UPLA") var contentOther: String?=null,
                       @SerializedName("UPV") var version: String?=null,
                       @SerializedName("vvpp") var type:Int?=1)
