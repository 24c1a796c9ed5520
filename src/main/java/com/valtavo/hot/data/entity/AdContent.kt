/*
 * Holds one AdvertBean per ad slot; without @SerializedName, JSON keys must match these property
 * names.
 */
package com.valtavo.hot.data.entity

import io.realm.RealmObject

open class AdContent (
    var ht_loading_ads:AdvertBean?=null,
    var ht_connect_ads:AdvertBean?=null,
    var ht_disconnect_ads:AdvertBean?=null,
    var ht_result_ads:AdvertBean?=null,
    var ht_home_banenr_ads:AdvertBean?=null,
) :RealmObject() {


}
