/*
 * Keeps one ad configuration in its own Realm file and answers quota and ad-source questions from
 * it. Every getter reloads the bean through getAdConfig, which opens a Realm, copies the first
 * bean out and closes it, so each answer reflects the latest setAdConfig write. When nothing is
 * stored, the quota getters fall back to fixed defaults.
 */
package com.valtavo.hot.data

import android.content.Context

import com.alibaba.fastjson.JSON
import com.valtavo.hot.data.entity.AdConfigBean
import com.valtavo.hot.data.entity.AdInfo
import com.valtavo.hot.data.entity.AdvertBean
import com.valtavo.hot.util.advert.AdLocType

import io.realm.Realm
import io.realm.RealmConfiguration

import timber.log.Timber

class AdConfigManager private constructor(context: Context) {

    companion object {

        @Volatile
        private var manager: AdConfigManager? = null

        /**
         * Double-checked locking: the unlocked read is cheap once set, and the second read inside
         * synchronized stops two threads from building two instances.
         */
        fun getInstance(context: Context): AdConfigManager {
            return manager ?: synchronized(this) {
                manager ?: AdConfigManager(context.applicationContext).also { manager = it }
            }
        }
    }

    /**
     * deleteRealmIfMigrationNeeded wipes the stored config on a schema change instead of migrating
     * it, and the getters' defaults then apply.
     */
    private val config: RealmConfiguration =
        RealmConfiguration.Builder()
            .name("adConfig.realm")
            .deleteRealmIfMigrationNeeded()
            .modules(AdConfigModule())
            .schemaVersion(1)
            .build()


    private fun getAdConfig(): AdConfigBean? {
        val manager = RealmManager(Realm.getInstance(config))
        // The copy is taken before close because a Realm-managed object cannot be read once its
        // instance is closed.
        val bean = manager.findFirst(AdConfigBean::class.java)?.let {
            manager.copyFromRealm(it)
        }
        manager.close()
        Timber.d("MobileAds getAdConfig: ${JSON.toJSONString(bean)}")
        return bean
    }

    fun setAdConfig(bean: AdConfigBean?) {
        bean ?: return
        val manager = RealmManager(Realm.getInstance(config))
        manager.clearDatabase()
        manager.insertOrUpdate(bean)
            .let { Timber.d("MobileAds setAdConfig result:${it}") }
        manager.close()
    }

    fun getAllClickTimes(): Int {
        return getAdConfig()?.allClickTimes ?: 10
    }

    fun getAllShowTimes(): Int {
        return getAdConfig()?.allShowTimes ?: 60
    }

    fun getShowTimesByType(adType: AdLocType): Int {
        // With no stored entry, ResultAds allows 20 shows and every other type 10.
        val defTime = if (adType == AdLocType.ResultAds) 20 else 10
        return getAdInfoByType(adType)?.showTime ?: defTime
    }

    fun getClickTimesByType(adType: AdLocType): Int {
        val defTime = if (adType == AdLocType.ResultAds) 6 else 3
        return getAdInfoByType(adType)?.clickTime ?: defTime
    }

    fun getAdInfoByType(adType: AdLocType): AdvertBean? {
        return getAdConfig()?.content?.let {
            when (adType) {
                AdLocType.LaunchAds -> it.ht_loading_ads
                AdLocType.ConnectAds -> it.ht_connect_ads
                AdLocType.DisconnectAds -> it.ht_disconnect_ads
                AdLocType.ResultAds -> it.ht_result_ads
                AdLocType.HomeAds -> it.ht_home_banenr_ads
            }
        }
    }


    fun getAdSourceByType(adType: AdLocType): List<AdInfo>? {
        val adInfos = getAdInfoByType(adType)?.adSources
        var sources: MutableList<AdInfo>? = null
        if (!adInfos.isNullOrEmpty()) {
            sources = mutableListOf()
            // sort the sources in place by rank before filtering
            adInfos.run {
                if (size > 1) {
                    // Null ranks sort first; the list belongs to the detached copy, so this sort
                    // does not change stored data.
                    sortBy { it?.rank }
                }
            }

            for (adInfo in adInfos) {

                if (!adInfo?.on!! || adInfo?.id.isNullOrEmpty()) continue
                sources.add(adInfo!!)
            }
        }
        // Null when the type has no sources, an empty list when every source is off or has no id;
        // ranks 3, 1, 2 come back as 1, 2, 3.
        return sources

    }


}
