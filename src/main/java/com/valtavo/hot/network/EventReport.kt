/*
 * Sends analytics events to Firebase and logs each name through Timber first. Ad events get a name
 * built from a per-placement prefix and the given event suffix.
 */
package com.valtavo.hot.network

import com.github.shadowsocks.Core
import com.google.firebase.analytics.FirebaseAnalytics
import com.valtavo.hot.util.advert.AdLocType
import timber.log.Timber

object EventReport {

    fun logEventFireBase(event: String) {
        Timber.d("MobileAds event: $event")
        val firebaseAnalytics = FirebaseAnalytics.getInstance(Core.app)
        firebaseAnalytics.logEvent(event, null)
    }

    /**
     * 广告展示事件
     * */
    fun reportEventAdvert(adLocType: AdLocType, event: String) {
        // Any AdLocType value without its own branch logs nothing. For example, ConnectAds with
        // event show logs ht_connect_ads_show.
        when (adLocType) {
            AdLocType.LaunchAds -> logEventFireBase("ht_loading_ads_$event")
            AdLocType.HomeAds -> logEventFireBase("ht_home_banner_ads_$event")
            AdLocType.ConnectAds -> logEventFireBase("ht_connect_ads_$event")
            AdLocType.DisconnectAds -> logEventFireBase("ht_disconnect_ads_$event")
            AdLocType.ResultAds -> logEventFireBase("ht_result_ads_$event")
            else -> {
            }
        }
    }
}
