/*
 * Shows the result of a connect or disconnect action with an icon, a close button and a native ad
 * slot. showConnectStatus writes the companion isConnected flag and starts the activity with sheet
 * animations. initData and onNewIntent both render from that flag. Native ads arrive two ways:
 * onStart looks up ads already held for the ResultAds location, and messageEvent receives
 * AdvertMessage events. Both paths end in showNativeAd, which replaces whatever ad is in the
 * frame. finish plays the same animation pair as the launch.
 */
package com.valtavo.hot.ui.page

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.free.fast.hot.vpn.R
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.valtavo.hot.data.AdConfigManager
import com.valtavo.hot.data.entity.AdvertMessage
import com.valtavo.hot.databinding.ActivityStatusBinding
import com.valtavo.hot.network.EventReport
import com.valtavo.hot.ui.base.BaseActivity
import com.valtavo.hot.util.PreferencesUtil
import com.valtavo.hot.util.advert.AdLocType
import com.valtavo.hot.util.advert.MobileAdsManager

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StatusActivity : BaseActivity() {

    companion object {
        private var isConnected: Boolean = false

        fun setConnected(connected: Boolean) {
            isConnected = connected
        }

        fun showConnectStatus(context: Activity, connected: Boolean) {
            setConnected(connected)
            context.startActivity(Intent(context, StatusActivity::class.java))
            context.overridePendingTransition(
                R.anim.actionsheet_activity_in,
                R.anim.actionsheet_activity_out
            )
        }
    }

    private lateinit var binding: ActivityStatusBinding
    override fun getLayoutId(): Int = R.layout.activity_status
    override fun initView(savedInstanceState: Bundle?) {
        binding = getViewDataBinding()
        binding.btnClose.setOnClickListener {
            finish()
        }
    }

    /**
     * Re-renders on a new intent so that a flag updated by showConnectStatus takes effect in the
     * running instance.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setStatusShow()
    }

    override fun initData(savedInstanceState: Bundle?) {
        setStatusShow()
    }

    private fun setStatusShow() {
        binding.setSucceed(isConnected)
        binding.ivState.setImageResource(if (isConnected) R.mipmap.ic_result_succeed else R.mipmap.ic_result_stop)
        if (isConnected) {
            // Ask for a rating on the second successful connection only
            val connectCount = PreferencesUtil.getData(this, "connectCount", 0) as Int
            // Trace: at 0, no dialog and 1 is saved. At 1, the dialog shows and 2 is saved. From 2
            // on, nothing is shown and the counter stops changing.
            if (connectCount < 2) {
                if (connectCount == 1) {
                    showRateDialog()
                }
                PreferencesUtil.saveData(this, "connectCount", connectCount + 1)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEvent(message: AdvertMessage) {
        // Only messages for the ResultAds location are handled; any other code is ignored.
        if (message.code == AdLocType.ResultAds.name) {
            val nativeAd = message.message as UnifiedNativeAd?
            val id = message.adId
            if (nativeAd != null && !id.isNullOrEmpty()) {
                showNativeAd(nativeAd, id)
            }
        }
    }

    private fun showNativeAd(nativeAd: UnifiedNativeAd?, id: String) {
        // Skips rendering when isActive() returns false or no ad is given.
        if (!isActive() || nativeAd == null) return
        val inflate = layoutInflater.inflate(R.layout.layout_result_ad, null)
        // The cast requires layout_result_ad to have a UnifiedNativeAdView root, otherwise it
        // throws ClassCastException.
        val adView = inflate as UnifiedNativeAdView
        MobileAdsManager.getInstance()
            .populateUnifiedNativeAdView(
                AdLocType.ResultAds, nativeAd, adView, id, isConnected
            )
        // Clearing the frame first keeps only one ad visible. In onStart's loop, the last matching
        // source in list order wins.
        binding.frameAd.removeAllViews()
        binding.frameAd.addView(adView)
    }

    override fun onStart() {
        super.onStart()
        // Logs a show-chance event on every start, named by the connection result.
        EventReport.logEventFireBase(if (isConnected) "ht_connect_result_ads_show_chance" else "ht_disconnect_result_ads_show_chance")
        val sources = AdConfigManager.getInstance(this).getAdSourceByType(AdLocType.ResultAds)
        if (!sources.isNullOrEmpty()) {
            for (info in sources) {
                val ad = MobileAdsManager.getInstance().adsMap[info.id]
                // The is check skips both missing entries and non-native ads stored under that id.
                if (ad is UnifiedNativeAd) {
                    showNativeAd(ad, info.id!!)
                }
            }
        }
    }

    override fun finish() {
        super.finish()
        // Uses the same animation pair as showConnectStatus.
        overridePendingTransition(R.anim.actionsheet_activity_in, R.anim.actionsheet_activity_out)
    }
}
