/*
 * Persists the server group list in group.realm behind a process-wide singleton. Writes replace
 * the whole list: setGroupList calls clear first, then inserts the new groups. Reads copy every
 * stored GroupBean out of Realm before closing, so the caller gets a plain list that stays usable
 * after the instance is gone.
 */
package com.valtavo.hot.data

import android.content.Context

import com.valtavo.hot.data.entity.GroupBean

import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmList
import io.realm.RealmResults

import timber.log.Timber

class ServerGroupManager private constructor(context: Context) {

    companion object {

        @Volatile
        private var manager: ServerGroupManager? = null

        fun getInstance(context: Context): ServerGroupManager {
            return manager ?: synchronized(this) {
                manager ?: ServerGroupManager(context.applicationContext).also { manager = it }
            }
        }
    }

    private val config: RealmConfiguration =
        RealmConfiguration.Builder()
            .name("group.realm")
            .deleteRealmIfMigrationNeeded()
            .modules(GroupRealmModule())
            .schemaVersion(1)
            .build()


    fun getGroupList(): List<GroupBean> {
        val manager = RealmManager(Realm.getInstance(config))
        val beans = manager.findAll(GroupBean::class.java) as RealmResults<GroupBean>
        // When nothing is stored, the result is an empty list, not null.
        val list = mutableListOf<GroupBean>()
        beans?.let {
            list.addAll(manager.copyFromRealm(it))
        }
        manager.close()
        return list
    }

    fun setGroupList(list: RealmList<GroupBean>) {
        // clear opens and closes its own instance, so the insert below runs on a second one.
        clear()
        val manager = RealmManager(Realm.getInstance(config))
        manager.insertOrUpdate(list).let { Timber.d("result:${it}") }
        manager.close()
    }

    fun clear() {
        val manager = RealmManager(Realm.getInstance(config))
        manager.clearDatabase()
        manager.close()
    }


}
