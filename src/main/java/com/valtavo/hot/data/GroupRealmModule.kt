/*
 * Library Realm module naming the group, route and account entities from which the group.realm
 * schema in ServerGroupManager is built.
 */
package com.valtavo.hot.data

import com.valtavo.hot.data.entity.AccountBean
import com.valtavo.hot.data.entity.GroupBean
import com.valtavo.hot.data.entity.RouteBean

import io.realm.annotations.RealmModule

@RealmModule(
    library = true, classes = [
        GroupBean::class,
        RouteBean::class,
        AccountBean::class
    ]
)
class GroupRealmModule {


}
