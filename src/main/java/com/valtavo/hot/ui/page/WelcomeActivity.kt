/*
 * Drives the launch splash screen. It shows a progress bar while a launch interstitial loads, then
 * shows that ad if it is ready and moves on. onStart starts a 10-second timer and requests the ad.
 * An EventBus message saying the ad loaded replaces it with a 1-second timer. When a timer
 * completes, showInterstitial either shows the ad or calls enterApp directly, and the ad's close
 * message also calls enterApp. The warmStart flag decides whether enterApp opens MainActivity or
 * only finishes, and the single disposable field keeps at most one timer running.
 */
package com.valtavo.hot.ui.page

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.free.fast.hot.vpn.R
import com.google.android.gms.ads.InterstitialAd
import com.valtavo.hot.data.AdConfigManager
import com.valtavo.hot.data.entity.AdConfigBean
import com.valtavo.hot.data.entity.AdvertMessage
import com.valtavo.hot.databinding.ActivityWelcomeBinding
import com.valtavo.hot.network.EventReport
import com.valtavo.hot.network.LogReportManager
import com.valtavo.hot.network.NetApi
import com.valtavo.hot.network.NetSubscriber
import com.valtavo.hot.ui.base.BaseActivity
import com.valtavo.hot.util.advert.AdLocType
import com.valtavo.hot.util.advert.MobileAdsManager
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class WelcomeActivity : BaseActivity() {
    private lateinit var binding: ActivityWelcomeBinding
    /**
     * True when the screen was started with the warmStart extra; then no cold-start event is
     * reported and enterApp finishes without opening MainActivity.
     */
    private var isWarmStart: Boolean = false
    /**
     * Holds the running progress timer; it is replaced on each startProgress call and cleared by
     * dispose.
     */
    private var disposable: Disposable? = null
    private var interstitialAd: InterstitialAd? = null
    override fun getLayoutId(): Int = R.layout.activity_welcome

    override fun initView(savedInstanceState: Bundle?) {
        binding = getViewDataBinding()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        isWarmStart = intent?.getBooleanExtra("warmStart", false) ?: false
    }

    override fun initData(savedInstanceState: Bundle?) {
        isWarmStart = intent.getBooleanExtra("warmStart", false)
        if (!isWarmStart) {
            LogReportManager.getInstance().eventReport()
        }
        getAdConfig()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEvent(message: AdvertMessage) {
        // Only launch-ad messages are handled. The ad object is stored for every such message, and
        // a loaded event cuts the remaining wait to one second.
        when (message.code) {
            AdLocType.LaunchAds.name -> {
                interstitialAd = message.message as InterstitialAd?
                when (message.event) {
                    "event_ad_loaded" -> startProgress(1000)
                    "event_ad_close" -> enterApp()
                }
            }

        }
    }


    /**
     * 启动页进度条处理
     * totalTime 开屏有广告 进度条总时间
     */
    private fun startProgress(totalTime: Int) {
        // Cancels any earlier timer so the 10-second fallback and the 1-second post-load timer
        // never both reach showInterstitial.
        dispose()
        // Emits once per millisecond and takes totalTime + 1 values, so totalTime 1000 gives 1001
        // ticks mapped to 1000 down to 0, about one second in all.
        Observable.interval(0, 1, TimeUnit.MILLISECONDS)
            .take(totalTime + 1L)
            .map { totalTime - it }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    this@WelcomeActivity.disposable = d
                }

                override fun onNext(aLong: Long) {
                    // Each tick adds max / totalTime using integer division, so the bar grows in
                    // equal steps over the run.
                    binding.progressStart.progress += binding.progressStart.max / totalTime
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                    showInterstitial()
                }
            })
    }

    /**
     * 显示Interstitial广告
     */

    private fun showInterstitial() {
        // If the app is not in the foreground anymore, return and don't show the ad.
        if (!isActive()) return
        EventReport.logEventFireBase("ht_loading_ads_show_chance")
        // When the ad is shown, enterApp waits for its close message; otherwise the app is entered
        // right away.
        if (interstitialAd?.isLoaded == true) {
            interstitialAd?.show()
        } else {
            Timber.d("MobileAdsManager>>Ad wasn't loaded.")
            enterApp()
        }
    }

    /**
     * 进入app
     */

    private fun enterApp() {
        // Preloads the connect and disconnect interstitials so they are ready later in the app.
        MobileAdsManager.getInstance().loadInterstitialAd(AdLocType.ConnectAds)
        MobileAdsManager.getInstance().loadInterstitialAd(AdLocType.DisconnectAds)
        // On a warm start no new screen is opened, and finish alone closes the splash.
        if (!isWarmStart) {
            startActivity(Intent(this@WelcomeActivity, MainActivity::class.java))
        }
        EventReport.logEventFireBase("ht_loading_complete")
        finish()
    }

    override fun onStart() {
        super.onStart()
        EventReport.logEventFireBase("ht_loading_start")
        // While another fullscreen ad is showing, no timer or launch ad is started. Instead the
        // splash leaves after two seconds, but only if it is still the top activity.
        if (!MobileAdsManager.getInstance().isFullscreenAdShow) {
            binding.progressStart.progress = 0
            startProgress(10000)
            //加载广告
            MobileAdsManager.getInstance().loadInterstitialAd(AdLocType.LaunchAds,2)
        } else {
            Handler(Looper.getMainLooper()).postDelayed({
                if (isTopActivity(WelcomeActivity::class.java.simpleName)) {
                    enterApp()
                }
            }, 2000)
        }
    }

    override fun onStop() {
        // Stops the timer while hidden so it cannot call showInterstitial in the background;
        // onStart restarts the bar from zero.
        dispose()
        super.onStop()
    }

    private fun dispose() {
        if (disposable != null) {
            disposable?.dispose()
            disposable = null
        }
    }

    /**
     * Fetches ad configuration in the background and stores it in AdConfigManager when it arrives;
     * errors are left to NetSubscriber.
     */
    private fun getAdConfig() {
        NetApi.getInstance(this@WelcomeActivity)
            .getAdConfig()
            ?.subscribe(object : NetSubscriber<AdConfigBean>(this@WelcomeActivity) {
                override fun onNext(data: AdConfigBean) {
                    AdConfigManager.getInstance(this@WelcomeActivity)
                        .setAdConfig(data)
                }
            })
    }

    /**
     * The empty override ignores the back key, so the splash cannot be closed before enterApp
     * runs.
     */
    override fun onBackPressed() {
        //click back not use
    }


}
