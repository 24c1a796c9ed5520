/*
 * Library Realm module that limits the route.realm schema in RouteManager to RouteBean and
 * AccountBean.
 */
package com.valtavo.hot.data

import com.valtavo.hot.data.entity.AccountBean
import com.valtavo.hot.data.entity.RouteBean

import io.realm.annotations.RealmModule

@RealmModule(library = true, classes = [RouteBean::class, AccountBean::class])
class RouteRealmModule {
}
