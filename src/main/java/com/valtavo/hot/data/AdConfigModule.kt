/*
 * Groups the five ad configuration entities into a library Realm module, which AdConfigManager
 * passes to its configuration so adConfig.realm holds only these types.
 */
package com.valtavo.hot.data

import com.valtavo.hot.data.entity.AdConfigBean
import com.valtavo.hot.data.entity.AdContent
import com.valtavo.hot.data.entity.AdInfo
import com.valtavo.hot.data.entity.AdvertBean
import com.valtavo.hot.data.entity.MoreSettings

import io.realm.annotations.RealmModule

@RealmModule(
    library = true, classes = [
        AdConfigBean::class,
        AdContent::class,
        AdvertBean::class,
        AdInfo::class,
        MoreSettings::class
    ]
)
class AdConfigModule {


}
