/*
 * Loads interstitial and native ads through a per-placement waterfall and reports results on the
 * default EventBus as AdvertMessage objects with event "event_ad_loaded". A public load call first
 * checks the show quota and the configured ad sources. It then either reuses a cached ad or an
 * ongoing load, or resets the waterfall state for that AdLocType and starts the first request.
 * Each SDK failure callback moves the index forward and calls the private start method again,
 * which posts a message with no ad once every source has been tried repeat times. The shared maps
 * tie ad unit ids to placements and cache each unit's loader or loaded ad until it is shown.
 */
package com.valtavo.hot.util.advert

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.free.fast.hot.vpn.R
import com.github.shadowsocks.Core
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.valtavo.hot.data.AdConfigManager
import com.valtavo.hot.data.entity.AdInfo
import com.valtavo.hot.data.entity.AdvertMessage
import com.valtavo.hot.data.entity.MoreSettings
import com.valtavo.hot.network.EventReport
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class MobileAdsManager(val context: Context) {
    /**
     * Keyed by ad unit id. A value is an InterstitialAd, an AdLoader, a loaded UnifiedNativeAd, or
     * null once that ad has been shown. The load methods cast this value to their own format, so
     * an id configured under both formats would make one of the casts throw.
     */
    val adsMap = HashMap<String, Any?>()

    /**
     * Set to true when an interstitial opens and back to false when it closes, so callers can tell
     * that a full-screen ad is on screen.
     */
    var isFullscreenAdShow = false
        private set

    /**
     * Filled by loadInterstitialAd and loadNativeAd before any ad object is created. The SDK
     * callbacks look up their placement here with !!, so an id must be registered before its load
     * starts.
     */
    private val idTypeMap = HashMap<String, AdLocType>()
    /**
     * Waterfall state per placement: the source list, the number of attempts made so far, and how
     * many passes over the list are allowed.
     */
    private val adIdMap = HashMap<AdLocType, List<AdInfo>>()
    private val adIndexMap = HashMap<AdLocType, Int>()
    private val repeatMap = HashMap<AdLocType, Int>()

    /**
     * Creates an interstitial for one ad unit and wires its callbacks into the waterfall and the
     * counters. It caches the ad in adsMap right away, so later calls find this instance instead
     * of creating another.
     */
    private fun initInterstitialAd(id: String): InterstitialAd {
        val interstitialAd = InterstitialAd(context)
        interstitialAd.adUnitId = id
        interstitialAd.adListener = object : AdListener() {
            override fun onAdLoaded() {
                Timber.d("ad loaded:${interstitialAd.adUnitId}")
                // Keeps the loaded ad reachable, so a later loadInterstitialAd call can post it
                // without a new request.
                adsMap[id] = interstitialAd
                EventReport.reportEventAdvert(idTypeMap[interstitialAd.adUnitId]!!, "request_success")
                EventBus.getDefault().post(AdvertMessage(idTypeMap[interstitialAd.adUnitId]!!.name, interstitialAd, "event_ad_loaded"))
            }

            override fun onAdClosed() {
                Timber.d("close ad:${interstitialAd.adUnitId}")
                EventBus.getDefault().post(AdvertMessage(idTypeMap[interstitialAd.adUnitId]!!.name, interstitialAd, "event_ad_close"))
                setFullscreenAdShow(false)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                Timber.d("ad failed to load ${interstitialAd.adUnitId} with error ${loadAdError.message}")
                // A failed request counts as one attempt. The next startLoadInterstitial call then
                // picks the following source, or ends the waterfall once the limit is reached.
                adIndexMap[idTypeMap[interstitialAd.adUnitId]!!] = adIndexMap[idTypeMap[interstitialAd.adUnitId]!!]!! + 1

                startLoadInterstitial(idTypeMap[interstitialAd.adUnitId]!!)
            }

            override fun onAdOpened() {
                Timber.d("show ad:${interstitialAd.adUnitId}")

                val adLocType = idTypeMap[interstitialAd.adUnitId]!!
                EventReport.reportEventAdvert(adLocType, "show_success")
                AdCountUtil.saveAdvertEventCount(context, idTypeMap[interstitialAd.adUnitId], isShow = true)

                setFullscreenAdShow(true)
                // Drops the shown ad from the cache, so the next loadInterstitialAd builds a fresh
                // InterstitialAd instead of finding this one.
                adsMap[id] = null
            }

            override fun onAdClicked() {
                AdCountUtil.saveAdvertEventCount(context, idTypeMap[interstitialAd.adUnitId])
            }
        }
        adsMap[id] = interstitialAd
        return interstitialAd
    }

    fun setFullscreenAdShow(show: Boolean) {
        this.isFullscreenAdShow = show
    }

    /**
     * Before starting a new waterfall it scans every configured source. A loaded ad is posted at
     * once. A source that is still loading makes the method return, leaving that load's own
     * callbacks to post the result.
     */
    fun loadInterstitialAd(adLocType: AdLocType, repeat: Int? = 1) {
        // "event_ad_loaded" without a message means nothing will be shown. Listeners get the same
        // event for the quota limit, a missing config and exhausted retries, so they must check
        // message.
        if (AdCountUtil.checkAdCountByType(context, adLocType)) {
            EventBus.getDefault().post(
                AdvertMessage(
                    code = adLocType.name,
                    event = "event_ad_loaded"
                )
            )
            return
        } else {
            val adConfigManager = AdConfigManager.getInstance(context)
            val adList = adConfigManager.getAdSourceByType(adLocType)
            if (adList.isNullOrEmpty()) {
                EventBus.getDefault().post(
                    AdvertMessage(
                        code = adLocType.name,
                        event = "event_ad_loaded"
                    )
                )
                return
            } else {
                for (ad in adList) {
                    // Registers the id before initInterstitialAd, so the listener's idTypeMap
                    // lookups succeed.
                    idTypeMap[ad.id!!] = adLocType

                    // A null entry builds a new, unloaded instance; any non-null entry must be an
                    // InterstitialAd for the cast to hold.
                    val interstitialAd = adsMap[ad.id!!] as InterstitialAd? ?: initInterstitialAd(ad.id!!)
                    if (interstitialAd.isLoaded) {
                        Timber.d("check ad is loaded:${adLocType.name}")
                        EventBus.getDefault().post(
                            AdvertMessage(
                                code = adLocType.name,
                                message = interstitialAd,
                                event = "event_ad_loaded"
                            )
                        )
                        return
                    } else if (interstitialAd.isLoading) {
                        Timber.d("check ad is loading:${adLocType.name}")
                        return
                    }
                }

                // Resets the waterfall for this placement. repeat must be non-null here; the !!
                // throws if null is passed.
                adIdMap[adLocType] = adList
                adIndexMap[adLocType] = 0
                repeatMap[adLocType] = repeat!!

                startLoadInterstitial(adLocType)

                // The request event is reported once per waterfall, not once per source tried.
                EventReport.reportEventAdvert(adLocType, "request")
            }
        }
    }


    /**
     * Tries the source at position index modulo list size while index is below size times repeat.
     * For example, with 3 sources and repeat 2, attempts 0 to 5 map to sources 0, 1, 2, 0, 1, 2;
     * at index 6 the else branch posts a message with no ad.
     */
    private fun startLoadInterstitial(type: AdLocType) {
        val adList = adIdMap[type] ?: emptyList()
        var index = adIndexMap[type] ?: 0
        val repeat = repeatMap[type] ?: 1

        if (!adList.isNullOrEmpty() && index < (adList.size * repeat)) {
            index = index % adList.size

            val id = adList[index].id!!
            val interstitialAd = adsMap[id] as InterstitialAd? ?: initInterstitialAd(id)
            if (interstitialAd.isLoaded) {
                Timber.d("check ad is loaded:${type.name}")
                EventBus.getDefault().post(
                    AdvertMessage(
                        code = type.name,
                        message = interstitialAd,
                        event = "event_ad_loaded"
                    )
                )
            } else if (!interstitialAd.isLoading) {
                Timber.d("start load ad:${interstitialAd.adUnitId}")
                interstitialAd.loadAd(AdRequest.Builder().build())
            }
        } else {
            // Reached when every attempt is used up or the placement has no stored list.
            EventBus.getDefault().post(
                AdvertMessage(
                    code = type.name,
                    event = "event_ad_loaded"
                )
            )
        }
    }

    /**
     * Builds an AdLoader whose loaded callback replaces the loader in adsMap with the
     * UnifiedNativeAd. Its failure callback advances the same kind of waterfall that interstitials
     * use.
     */
    private fun initNativeAd(id: String): AdLoader {
        val builder = AdLoader.Builder(context, id)

        builder.forUnifiedNativeAd {
            Timber.d("native ad loaded:$id")
            // From here on the cache holds the ad, not the loader, which is how loadNativeAd tells
            // a ready ad from one still to be loaded.
            adsMap[id] = it
            EventReport.reportEventAdvert(idTypeMap[id]!!, "request_success")
            // Unlike the interstitial messages, this one also carries the ad unit id, which
            // populateUnifiedNativeAdView needs to find that source's settings.
            EventBus.getDefault().post(AdvertMessage(idTypeMap[id]!!.name, it, "event_ad_loaded", id))
        }

        builder.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError?) {
                Timber.d("native ad load failed:$id for ${loadAdError?.message}")
                try {
                    // If no waterfall was set up for the placement, the !! throws. The exception
                    // is printed, and startLoadNative then finds no stored list and posts a
                    // message with no ad.
                    adIndexMap[idTypeMap[id]!!] = adIndexMap[idTypeMap[id]!!]!! + 1
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                startLoadNative(idTypeMap[id]!!)
            }

            override fun onAdClicked() {
                Timber.d("native ad load clicked:$id")
                AdCountUtil.saveAdvertEventCount(context, idTypeMap[id])
            }
        })

        val adOptions = NativeAdOptions.Builder().build()
        builder.withNativeAdOptions(adOptions)
        val adLoader = builder.build()
        adsMap[id] = adLoader
        return adLoader
    }


    /**
     * Same flow as loadInterstitialAd, except that a ready ad is recognised by its type in adsMap
     * rather than by an isLoaded flag, and the ad unit id is sent with the message.
     */
    fun loadNativeAd(adLocType: AdLocType, repeat: Int? = 1) {
        if (AdCountUtil.checkAdCountByType(context, adLocType)) {
            EventBus.getDefault().post(
                AdvertMessage(
                    code = adLocType.name,
                    event = "event_ad_loaded"
                )
            )
            return
        }
        val adConfigManager = AdConfigManager.getInstance(context)

        val adList = adConfigManager.getAdSourceByType(adLocType)
        if (adList.isNullOrEmpty()) {
            EventBus.getDefault().post(
                AdvertMessage(
                    code = adLocType.name,
                    event = "event_ad_loaded"
                )
            )
            return
        } else {
            for (ad in adList) {
                idTypeMap[ad.id!!] = adLocType
                val cachedAd = adsMap[ad.id!!]
                if (cachedAd is UnifiedNativeAd) {
                    Timber.d("check ad is loaded:${adLocType.name}")
                    EventBus.getDefault()
                        .post(
                            AdvertMessage(
                                adLocType.name,
                                cachedAd,
                                "event_ad_loaded",
                                ad.id!!
                            )
                        )
                    return
                } else {
                    // An entry that is neither a native ad nor null must be an AdLoader. A new
                    // loader is built here but not started.
                    val adLoader = cachedAd as AdLoader? ?: initNativeAd(ad.id!!)
                    if (adLoader.isLoading) {
                        Timber.d("check ad is loading:${adLocType.name}")
                        return
                    }
                }
            }

            // As for interstitials, repeat must be non-null, and counting restarts from the first
            // source.
            adIdMap[adLocType] = adList
            adIndexMap[adLocType] = 0
            repeatMap[adLocType] = repeat!!

            startLoadNative(adLocType)

            EventReport.reportEventAdvert(adLocType, "request")
        }
    }


    /**
     * Mirrors startLoadInterstitial: it tries index modulo list size until size times repeat
     * attempts are used, and reuses a cached native ad if one is already there.
     */
    private fun startLoadNative(type: AdLocType) {
        val adList = adIdMap[type] ?: emptyList()
        var index = adIndexMap[type] ?: 0
        val repeat = repeatMap[type] ?: 1
        if (!adList.isNullOrEmpty() && index < (adList.size * repeat)) {
            index %= adList.size
            val id = adList[index].id!!
            val cachedAd = adsMap[id]
            if (cachedAd is UnifiedNativeAd) {
                Timber.d("check ad is loaded:${type.name}")
                EventBus.getDefault()
                    .post(AdvertMessage(type.name, cachedAd, "event_ad_loaded", id))
            } else {
                val adLoader = cachedAd as AdLoader? ?: initNativeAd(id)
                if (!adLoader.isLoading) {
                    Timber.d("start load ad:${id}")
                    adLoader.loadAd(AdRequest.Builder().build())
                }
            }

        } else {
            EventBus.getDefault().post(
                AdvertMessage(
                    code = type.name,
                    event = "event_ad_loaded"
                )
            )
        }
    }


    /**
     * Populates a [UnifiedNativeAdView] object with data from a given
     * [UnifiedNativeAd].
     *
     * @param nativeAd the object containing the ad's assets
     * @param adView the view to be populated
     */
    fun populateUnifiedNativeAdView(
        adLocType: AdLocType,
        nativeAd: UnifiedNativeAd,
        adView: UnifiedNativeAdView,
        adId: String,
        isConnected: Boolean? = false
    ) {
        // The view must contain media_view, ad_title, ad_sub_title, ad_icon and btn_cta. The casts
        // below expect a TextView, an ImageView and a Button.
        adView.mediaView = adView.findViewById(R.id.media_view)


        adView.headlineView = adView.findViewById(R.id.ad_title)
        adView.bodyView = adView.findViewById(R.id.ad_sub_title)
        adView.iconView = adView.findViewById(R.id.ad_icon)
        adView.callToActionView = adView.findViewById(R.id.btn_cta)

        (adView.headlineView as TextView).text = nativeAd.headline
        Timber.d("native ad title:${nativeAd.headline}")
        adView.mediaView.setMediaContent(nativeAd.mediaContent)

        // A missing body or call to action keeps its space with INVISIBLE, while a missing icon is
        // removed from the layout with GONE.
        if (nativeAd.body == null) {
            adView.bodyView.visibility = View.INVISIBLE
        } else {
            adView.bodyView.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = nativeAd.body
        }

        if (nativeAd.icon == null) {
            adView.iconView.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(nativeAd.icon.drawable)
            adView.iconView.visibility = View.VISIBLE
        }

        if (nativeAd.callToAction == null) {
            adView.callToActionView.visibility = View.INVISIBLE
        } else {
            adView.callToActionView.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = nativeAd.callToAction
        }

        // Registers the ad with the view after all asset views are assigned and filled.
        adView.setNativeAd(nativeAd)

        // Finds the settings of the source whose id matches adId. Without a match, every flag
        // comes from a default MoreSettings, and each flag is dereferenced with !! below.
        val adList = AdConfigManager.getInstance(context).getAdSourceByType(adLocType)
        var moreSettings = MoreSettings()
        adList?.forEach { ad ->
            if (ad.id == adId) {
                moreSettings = ad.moreSettings ?: MoreSettings()
            }
        }

        // A disabled element gets a click listener that does nothing, in place of any listener
        // already set on that view.
        if (!moreSettings.iconEnable!!)
            adView.iconView.setOnClickListener {}

        if (!moreSettings.titleEnable!!)
            adView.headlineView.setOnClickListener {}

        if (!moreSettings.descEnable!!)
            adView.bodyView.setOnClickListener {}

        if (!moreSettings.imgEnable!!)
            adView.mediaView.setOnClickListener {}

        if (!moreSettings.ctaEnable!!)
            adView.callToActionView.setOnClickListener {}

        Timber.d("show the native ad: $adId")
        // Counts a show against the placement's quota, which checkAdCountByType reads before the
        // next load.
        AdCountUtil.saveAdvertEventCount(context, adLocType, isShow = true)
        val event = when (adLocType) {
            AdLocType.HomeAds -> {
                "ht_home_banner_ads_show_success"
            }
            else -> {
                // isConnected picks the connect-result event name over the disconnect-result one.
                if (isConnected!!)
                    "ht_connect_result_ads_show_success"
                else
                    "ht_disconnect_result_ads_show_success"
            }
        }
        EventReport.logEventFireBase(event)
        // Clears the cached ad, so the next loadNativeAd call for this source builds a loader and
        // requests a new ad instead of posting this one again.
        adsMap[adId] = null
    }

    companion object {
        /**
         * Together with the second null check inside synchronized, this ensures that only one
         * instance is created and that other threads see it fully built.
         */
        @Volatile
        private var instance: MobileAdsManager? = null

        /**
         * Uses Core.app as the context, so the manager is tied to the application rather than to a
         * screen.
         */
        fun getInstance(): MobileAdsManager {
            return instance
                ?: synchronized(this) {
                    instance ?: MobileAdsManager(Core.app).also { instance = it }
                }
        }
    }
}
