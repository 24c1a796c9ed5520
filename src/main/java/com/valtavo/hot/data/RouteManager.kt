/*
 * Stores a RouteBean in route.realm behind a process-wide singleton. Each call opens its own Realm
 * instance through RealmManager and closes it before returning, so no instance is held between
 * calls. setRouteBean runs clearDatabase before inserting, and getRouteBean reads only the first
 * stored bean, returning a copy made before the close.
 */
package com.valtavo.hot.data

import android.content.Context

import com.valtavo.hot.data.entity.RouteBean

import io.realm.Realm
import io.realm.RealmConfiguration

import timber.log.Timber

class RouteManager private constructor(context: Context) {

    companion object {

        @Volatile
        private var manager: RouteManager? = null

        fun getInstance(context: Context): RouteManager {
            return manager ?: synchronized(this) {
                manager ?: RouteManager(context.applicationContext).also { manager = it }
            }
        }
    }

    private val config: RealmConfiguration =
        RealmConfiguration.Builder()
            .name("route.realm")
            .deleteRealmIfMigrationNeeded()
            .modules(RouteRealmModule())
            .schemaVersion(1)
            .build()


    fun getRouteBean(): RouteBean? {
        val manager = RealmManager(Realm.getInstance(config))
        val bean = manager.findFirst(RouteBean::class.java)?.let {
            manager.copyFromRealm(it)
        }
        manager.close()
        return bean
    }

    fun setRouteBean(bean: RouteBean?) {
        // A null bean leaves the stored route as it is instead of clearing it.
        bean ?: return
        val manager = RealmManager(Realm.getInstance(config))
        manager.clearDatabase()
        manager.insertOrUpdate(bean)
            .let { Timber.d("result:${it}") }
        manager.close()
    }

    /**
     * Lets callers empty the store without supplying a replacement bean.
     */
    fun clear(){
        val manager = RealmManager(Realm.getInstance(config))
        manager.clearDatabase()
        manager.close()
    }


}
