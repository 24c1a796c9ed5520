/*
 * Drives the VPN home screen by toggling a Shadowsocks connection and keeping the button, icon and
 * round progress view in step with the connection state. Service state arrives through the
 * ShadowsocksConnection callbacks and is mapped in changeState onto a VpnStatusManager status,
 * which onStatusChanged (registered as the status listener) turns into UI. Connecting races three
 * things: a route fetch (smart list or chosen id), an interstitial ad load and a 10-second
 * progress animation; startConnect lets the route start once the ad has loaded or the animation
 * has ended. Disconnecting waits on a 5-second animation, or 1 second after a disconnect ad loads,
 * before Core.stopService. The flags isInConnectProgress, isAdLoadFinish and isStopping, plus
 * serverBean, are the shared state these callbacks coordinate through.
 */
package com.valtavo.hot.ui.page

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.view.MotionEvent
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.GravityCompat
import androidx.preference.PreferenceDataStore
import com.free.fast.hot.vpn.R
import com.github.shadowsocks.Core
import com.github.shadowsocks.aidl.IShadowsocksService
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.database.PrivateDatabase
import com.github.shadowsocks.database.Profile
import com.github.shadowsocks.preference.DataStore
import com.github.shadowsocks.preference.OnPreferenceDataStoreChangeListener
import com.github.shadowsocks.utils.StartService
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.valtavo.hot.data.RouteManager
import com.valtavo.hot.data.entity.AdvertMessage
import com.valtavo.hot.data.entity.RouteBean
import com.valtavo.hot.data.entity.VersionBean
import com.valtavo.hot.databinding.ActivityMainBinding
import com.valtavo.hot.network.EventReport
import com.valtavo.hot.network.NetApi
import com.valtavo.hot.network.NetSubscriber
import com.valtavo.hot.ui.base.BaseActivity
import com.valtavo.hot.util.PreferencesUtil
import com.valtavo.hot.util.UIUtil
import com.valtavo.hot.util.advert.AdLocType
import com.valtavo.hot.util.advert.MobileAdsManager
import com.valtavo.hot.util.server.PingUtil
import com.valtavo.hot.util.server.Status
import com.valtavo.hot.util.server.VpnStatusManager
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlin.random.Random
import kotlin.system.exitProcess
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import java.util.concurrent.TimeUnit

class MainActivity : BaseActivity(), ShadowsocksConnection.Callback,
    VpnStatusManager.StatusListener, OnPreferenceDataStoreChangeListener {

    private lateinit var binding: ActivityMainBinding

    /**
     * Bound to the service in initData, rebound on binder death or a serviceMode change, and
     * unbound in onDestroy.
     */
    private val connection = ShadowsocksConnection(true)

    /**
     * Subscription of the running dot animation on the button; while it is set and not disposed,
     * startBtnAnimation will not start another.
     */
    private var disposable: Disposable? = null
    /**
     * Read by takeWhile, so setting it false ends the interval at its next tick.
     */
    private var isAnimating: Boolean = false
    /**
     * True from the Connecting status until the 10-second animation ends or startServer runs;
     * while true, startConnect waits for the connect ad.
     */
    private var isInConnectProgress = false
    private var isAdLoadFinish = false
    /**
     * True while a disconnect animation is pending, so a disconnect ad that loads in that window
     * can shorten the wait.
     */
    private var isStopping = false
    /**
     * Latest interstitials delivered through messageEvent, shown from changeState after the
     * service connects or stops.
     */
    private var adDisconnect: InterstitialAd? = null
    private var adConnect: InterstitialAd? = null

    /**
     * 0 selects smart connect in getServerLink; any other value is sent as the route id.
     */
    private var serverId = 0L
    /**
     * Route fetched but not yet started; startServer clears it so a later startConnect(serverBean)
     * becomes a no-op.
     */
    private var serverBean: RouteBean? = null

    override fun getLayoutId() = R.layout.activity_main

    /**
     * StartService reports true when the VPN permission was refused; the status goes back to Idle
     * so the connecting animation and touch blocking end.
     */
    private val connect: ActivityResultLauncher<Void?> = registerForActivityResult(StartService()) { refused ->
        if (refused) {
            Toast.makeText(this@MainActivity, R.string.permission_vpn_service, Toast.LENGTH_LONG).show()
            VpnStatusManager.getInstance(this).currentStatus = Status.Idle
        }
    }

    private val serverLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Both branches update the shown server and serverId and then toggle: 10004 reads the
            // route stored by RouteManager, 10005 switches to smart connect with id 0.
            when (it.resultCode) {
                10004 -> {
                    val routeBean = RouteManager.getInstance(this)?.getRouteBean()
                    binding.setSelectedServer(routeBean)
                    serverId = routeBean?.routeId ?: 0
                    // With the VPN up this disconnects; otherwise it connects with the new choice.
                    toggleConnection()
                }
                10005 -> {
                    val routeBean = RouteBean(routeName = getString(R.string.smart_connect))
                    binding.setSelectedServer(routeBean)
                    serverId = 0
                    toggleConnection()
                }
            }
        }

    override fun initView(savedInstanceState: Bundle?) {
        binding = getViewDataBinding()
        binding.btnAccount.setOnClickListener {
            binding.drawer.open()
        }
        binding.drawerReturn.setOnClickListener {
            binding.drawer.closeDrawers()
        }
        binding.rateUs.setOnClickListener {
            binding.drawer.closeDrawers()
            showRateDialog()
        }
        binding.share.setOnClickListener {
            binding.drawer.closeDrawers()
            UIUtil.shareText(this, getString(R.string.url_store), getString(R.string.app_name))
        }
        binding.privacyPolicy.setOnClickListener {
            binding.drawer.closeDrawers()
            ProtocolActivity.showProtocol(this, true)
        }
        binding.termsOfService.setOnClickListener {
            binding.drawer.closeDrawers()
            ProtocolActivity.showProtocol(this, false)
        }
        binding.btnServers.setOnClickListener {
            serverLauncher.launch(Intent(this, VpnListActivity::class.java))
        }
        binding.ivFire.setOnClickListener {
            toggleConnection()
        }
        binding.btnConnect.setOnClickListener {
            toggleConnection()
        }
        // Makes onStatusChanged the receiver of status changes made anywhere through
        // VpnStatusManager.
        VpnStatusManager.getInstance(this).statusListener = this
    }


    override fun initData(savedInstanceState: Bundle?) {
        // Without a stored route the screen starts in smart connect; a route with a null routeId
        // also maps to id 0, which means smart.
        val routeBean = RouteManager.getInstance(this)?.getRouteBean()
            ?: RouteBean(routeName = getString(R.string.smart_connect))
        serverId = routeBean.routeId ?: 0L
        binding.setSelectedServer(routeBean)
        // Binding here delivers the current service state through onServiceConnected, so the UI
        // reflects a VPN already running.
        connection.connect(this, this)
        checkVersion()
    }

    /**
     * Chooses by isServerConnected: a connected VPN is stopped, anything else starts a connect.
     * The result native ad is requested in both cases.
     */
    private fun toggleConnection() {
        isStopping = false
        MobileAdsManager.getInstance().loadNativeAd(AdLocType.ResultAds)
        if (VpnStatusManager.getInstance(this).isServerConnected) {
            VpnStatusManager.getInstance(this).currentStatus = Status.Stopping
            // The stop runs only when this 5-second animation finishes, unless a disconnect ad
            // load replaces it with a 1-second one in messageEvent.
            binding.roundProgress.startProgressAnimation(5000L, false) {
                isStopping = false
                Core.stopService()
            }
            // Set after the animation starts, because the completion callback is what clears it
            // again.
            isStopping = true
            MobileAdsManager.getInstance().loadInterstitialAd(AdLocType.DisconnectAds, 2)
        } else {
            // Setting Connecting starts the 10-second fallback animation in onStatusChanged before
            // the ad request and route fetch below.
            VpnStatusManager.getInstance(this).currentStatus = Status.Connecting

            MobileAdsManager.getInstance().loadInterstitialAd(AdLocType.ConnectAds, 2)
            getServerLink()
        }

    }

    private fun connectFailed() {
        EventReport.logEventFireBase("ht_connect_failed")
        Toast.makeText(this, getString(R.string.tips_connect_failed), Toast.LENGTH_LONG).show()
        VpnStatusManager.getInstance(this).currentStatus = Status.Idle
    }

    /**
     * Example: the route arrives at 2 s with no ad yet, so it is only stored in serverBean. If the
     * ad loads at 4 s, messageEvent sets isAdLoadFinish and calls back here, running a 1-second
     * animation and then startServer. If no ad loads, the 10-second animation clears
     * isInConnectProgress and calls back here, starting at once. If the route arrives after that,
     * isInConnectProgress is already false and it starts directly.
     */
    fun startConnect(routeBean: RouteBean?) {
        if (routeBean == null) {
            return
        }
        serverBean = routeBean
        if (isAdLoadFinish || !isInConnectProgress) {
            runOnUiThread {
                // An attempt that lands after the screen is no longer active is dropped and the
                // status reset, so the UI does not stay in Connecting.
                if (!isActive()) {
                    Timber.d("start server failed")
                    VpnStatusManager.getInstance(this).currentStatus = Status.Idle
                    return@runOnUiThread
                }
                // Still in progress means the ad arrived early, so the ring is finished off
                // quickly before connecting.
                if (isInConnectProgress) {
                    binding.roundProgress.startProgressAnimation(1000L, true) {
                        startServer(routeBean)
                    }
                } else {
                    startServer(routeBean)
                }

            }
        }
    }

    /**
     * Clears both flags first, so a late ad-loaded event or the fallback animation cannot start
     * the same route a second time.
     */
    fun startServer(bean: RouteBean?) {
        isInConnectProgress = false
        isAdLoadFinish = false
        // The profile always uses id 1 and only the first account of the route (none gives port 0
        // and empty strings); switchProfile below selects it by that id.
        val profile = Profile(
            1L, bean?.routeName,
            bean?.ipAddress ?: "",
            bean?.accountList?.firstOrNull()?.portNumber ?: 0,
            bean?.accountList?.firstOrNull()?.password ?: "",
            bean?.accountList?.firstOrNull()?.method ?: ""
        )
        PrivateDatabase.profileDao.create(profile)
        // Stores the server address alongside the profile before the profile is switched and the
        // service start is requested.
        DataStore.connectAddress = bean?.ipAddress ?: ""
        Core.switchProfile(profile.id)
        // Goes through the StartService contract, which handles the VPN permission prompt; a
        // refusal comes back in the connect callback.
        connect.launch(null)
        serverBean = null
    }

    private fun checkVersion() {
        NetApi.getInstance(this)?.checkVersion()?.subscribe(object : NetSubscriber<VersionBean>(this) {
            override fun onNext(t: VersionBean) {
                upgrade(t)
            }
        })
    }

    /**
     * 获取智能服务器
     */
    private fun getSmartLink() {
        // An empty list or a request error ends the attempt through connectFailed, which resets
        // the status to Idle.
        NetApi.getInstance(this)?.smartLink?.subscribe(object : NetSubscriber<List<RouteBean>>(this) {
            override fun onNext(smartList: List<RouteBean>) {
                if (smartList.isEmpty()) {
                    connectFailed()
                    return
                }
                val serverList = ArrayList<RouteBean>()

                // Entries are sorted by pingTime only when there is more than one, and only those
                // whose isFinish() is true are candidates.
                PingUtil.startPing(smartList) {
                    val list = it as MutableList<RouteBean>
                    if (list.size > 1) {
                        list.sortBy { b -> b.pingTime }
                    }
                    list.forEach {i->
                        if (i.isFinish()) {
                            serverList.add(i)
                            Timber.d("okhttp>serverList:${i.ipAddress}")
                        }
                    }

                    // pick randomly among the (up to) three fastest reachable servers
                    val smart = if (serverList.isEmpty()) {
                        smartList[0]
                    } else {
                        val smartRange = 3.coerceAtMost(serverList.size)
                        val position = (0 until smartRange).random(Random)
                        serverList[position]
                    }
                    Timber.d("okhttp>smart:ip:${smart.ipAddress}")
                    startConnect(smart)
                    // Recorded after startConnect, which may only store the route for later rather
                    // than connect now.
                    DataStore.connectType = "smart"
                }

            }

            override fun onError(e: Throwable) {
                super.onError(e)
                connectFailed()
            }
        })
    }

    /**
     * 获取线路
     */
    private fun getServerLink() {
        // Id 0 means no specific route was chosen, so the smart list is used instead.
        if (serverId == 0L) {
            getSmartLink()
            return
        }
        NetApi.getInstance(this).getServerLink(serverId.toString())
            ?.subscribe(object : NetSubscriber<RouteBean>(this) {
                override fun onNext(choice: RouteBean) {
                    // A route without an address cannot build a profile, so it counts as a failed
                    // connect.
                    if (choice.ipAddress.isNullOrEmpty()) {
                        connectFailed()
                        return
                    }
                    startConnect(choice)
                    DataStore.connectType = "choice"
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    connectFailed()
                }
            })
    }

    /**
     * Swallows every touch while connecting or stopping, so no second toggle or navigation can
     * start mid-transition.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (VpnStatusManager.getInstance(this).isConnectingOrStopping) {
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * With the drawer closed, back stops the VPN service and ends the whole process rather than
     * just finishing the activity.
     */
    override fun onBackPressed() {
        if (!binding.drawer.isDrawerOpen(GravityCompat.START)) {
            Core.stopService()
            exitProcess(0)
        } else {
            binding.drawer.closeDrawers()
        }
    }

    override fun onStart() {
        super.onStart()
        // Set only while the screen is started and put back to 0 in onStop.
        connection.bandwidthTimeout = 500
    }

    override fun onResume() {
        super.onResume()
        // The home native ad is skipped while the shouldShowLaunch preference is true.
        val isShowLaunch = PreferencesUtil.getData(this, "shouldShowLaunch", false) as Boolean
        if (isActive() && !isShowLaunch) {
            MobileAdsManager.getInstance().loadNativeAd(AdLocType.HomeAds)
            EventReport.logEventFireBase("ht_home_banner_ads_show_chance")
        }
    }

    override fun onStop() {
        connection.bandwidthTimeout = 0
        super.onStop()
    }

    override fun onDestroy() {
        connection.disconnect(this)
        super.onDestroy()
    }

    /**
     * The only path that passes a service error message, which changeState shows as a toast.
     */
    override fun stateChanged(state: BaseService.State, profileName: String?, msg: String?) {
        changeState(state, msg, true)
    }

    override fun onServiceConnected(service: IShadowsocksService) {
        val state = try {
            // The service reports its state as an ordinal into BaseService.State; a
            // RemoteException is treated as Idle.
            BaseService.State.values()[service.state]
        } catch (_: RemoteException) {
            BaseService.State.Idle
        }
        changeState(state)
    }

    override fun onServiceDisconnected() = changeState(BaseService.State.Idle)

    /**
     * A dead binder is replaced by unbinding and binding again, which reports the fresh state
     * through onServiceConnected.
     */
    override fun onBinderDied() {
        connection.disconnect(this)
        connection.connect(this, this)
    }

    override fun onPreferenceDataStoreChanged(store: PreferenceDataStore, key: String) {
        when (key) {
            "serviceMode" -> {
                // A serviceMode change needs a fresh binding, done the same way as after binder
                // death.
                connection.disconnect(this)
                connection.connect(this, this)
            }
        }
    }

    /**
     * The icon shows connected only for Connected; the when then updates text, ring and animation
     * for each status.
     */
    override fun onStatusChanged(status: Status) {
        binding.ivFire.setImageResource(if (status == Status.Connected) {
            R.mipmap.ic_home_connected
        } else {
            R.mipmap.ic_home_connect
        })
        when (status) {
            Status.Connecting -> {
                // Fallback path: if the connect ad never loads, the end of this 10-second ring
                // starts whatever route is pending in serverBean.
                binding.roundProgress.startProgressAnimation(10000L, true) {
                    isInConnectProgress = false
                    startConnect(serverBean)
                }
                isInConnectProgress = true
                startBtnAnimation(getString(R.string.connecting_txt))
            }
            Status.Connected -> {
                stopDisposable()
                binding.btnConnect.setText(R.string.connected_txt)
                binding.roundProgress.resetData(false)
            }
            Status.Stopping -> {
                binding.roundProgress.resetData(false)
                startBtnAnimation(getString(R.string.stopping_txt))
            }
            // Stopped is passed straight on to Idle, which lands in the else branch and resets the
            // text and ring.
            Status.Stopped -> {
                stopDisposable()
                VpnStatusManager.getInstance(this).currentStatus = Status.Idle
            }
            else -> {
                stopDisposable()
                binding.btnConnect.setText(R.string.connect_txt)
                binding.roundProgress.resetData(true)
            }
        }
    }

    /**
     * Service states other than Connected and Stopped change nothing except the optional error
     * toast.
     */
    private fun changeState(state: BaseService.State, msg: String? = null, animate: Boolean = false) {
        when (state) {
            BaseService.State.Connected -> {
                Timber.d("Service Connected")
                // The connect ad is shown only when this screen asked for the connect, i.e. the
                // status is still Connecting.
                if (VpnStatusManager.getInstance(this).currentStatus == Status.Connecting) {
                    showInterstitial(adConnect, true)
                }
                EventReport.logEventFireBase("ht_connect_success")
                // Connected is set 500 ms later, from the main looper.
                Handler(Looper.getMainLooper()).postDelayed({
                    VpnStatusManager.getInstance(this).currentStatus = Status.Connected
                }, 500)

            }
            BaseService.State.Stopped -> {
                Timber.d("Service Stopped")
                // A stop counts as a disconnect when the VPN was stopping or connected. Any other
                // stop, such as a failed start while Connecting, only returns to Idle.
                if (VpnStatusManager.getInstance(this).currentStatus == Status.Stopping
                    || VpnStatusManager.getInstance(this).currentStatus == Status.Connected
                ) {
                    EventReport.logEventFireBase("ht_disconnect_success")
                    VpnStatusManager.getInstance(this).heartbeatStop()
                    showInterstitial(adDisconnect, false)
                    Handler(Looper.getMainLooper()).postDelayed({
                        VpnStatusManager.getInstance(this).currentStatus = Status.Stopped
                    }, 500)
                } else {
                    VpnStatusManager.getInstance(this).currentStatus = Status.Idle
                }
            }
            else -> {
            }
        }
        // Any service error message is toasted whatever the state.
        msg?.let { Toast.makeText(this, getString(R.string.vpn_error, it), Toast.LENGTH_LONG).show() }
    }

    /**
     * Example of the dots: values run 2147483647, 2147483646, 2147483645, 2147483644, whose
     * remainders mod 4 are 3, 2, 1, 0. The text goes "tips.", "tips..", "tips...", "tips" every
     * 500 ms and repeats every 2 seconds.
     */
    private fun startBtnAnimation(tips: String) {
        // While an animation is already running, a call with new tips is ignored and the old text
        // keeps cycling.
        if (disposable == null || disposable!!.isDisposed) {
            isAnimating = true
            Observable.interval(0, 500, TimeUnit.MILLISECONDS)
                .take(Int.MAX_VALUE.toLong())
                .takeWhile { isAnimating }
                .map { Int.MAX_VALUE.minus(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
                    override fun onSubscribe(d: Disposable) {
                        disposable = d
                    }

                    override fun onNext(t: Long) {
                        when (t % 4) {
                            1L -> binding.btnConnect.text = String.format("%s...", tips)
                            2L -> binding.btnConnect.text = String.format("%s..", tips)
                            3L -> binding.btnConnect.text = String.format("%s.", tips)
                            else -> binding.btnConnect.text = tips
                        }
                    }

                    // Errors and completion need no handling; the stream ends through takeWhile or
                    // disposal.
                    override fun onError(e: Throwable) {}

                    override fun onComplete() {}
                })
        }

    }

    /**
     * Clears the flag as well as disposing, so a tick already in flight still stops at takeWhile.
     */
    private fun stopDisposable() {
        isAnimating = false
        if (disposable != null) {
            disposable!!.dispose()
            disposable = null
        }
    }


    /**
     * Ad events arrive on the main thread, keyed by the AdLocType name in code and by an event
     * string in event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEvent(event: AdvertMessage) {

        if (event.code == AdLocType.ConnectAds.name) {
            // Every ConnectAds message replaces the stored interstitial with its payload, even one
            // that is null.
            adConnect = event.message as InterstitialAd?
            when (event.event) {
                "event_ad_close" -> StatusActivity.showConnectStatus(this, true)
                "event_ad_loaded" -> if (isInConnectProgress) {
                    isAdLoadFinish = true
                    startConnect(serverBean)
                }
            }

        } else if (event.code == AdLocType.DisconnectAds.name) {
            // Disconnect ads follow the same pattern: the stored ad is replaced, and closing it
            // opens the status page in disconnected mode.
            adDisconnect = event.message as InterstitialAd?
            when (event.event) {
                "event_ad_close" -> StatusActivity.showConnectStatus(this, false)
                "event_ad_loaded" -> if (isStopping) {
                    // A disconnect ad that loads while a stop is pending restarts the ring with a
                    // 1-second duration, then stops the service.
                    binding.roundProgress.startProgressAnimation(1000L, false) {
                        isStopping = false
                        Core.stopService()
                    }
                }
            }

        } else if (event.code == AdLocType.HomeAds.name) {
            val unifiedNative = event.message as UnifiedNativeAd?
            val adId = event.adId
            // A home ad is shown only when both the native ad and its id are present.
            if (unifiedNative != null && !adId.isNullOrEmpty()) {
                showNativeAd(unifiedNative, adId)
            }
        }
    }

    /**
     * Does nothing while inactive or while shouldShowLaunch is set. The result native ad is
     * requested 1 second later. A loaded ad is shown, and its close event opens the status page
     * through messageEvent; without a loaded ad the status page opens directly.
     */
    private fun showInterstitial(ad: InterstitialAd?, isConnect: Boolean) {
        val isShowLaunch = PreferencesUtil.getData(this, "shouldShowLaunch", false) as Boolean
        if (isActive() && !isShowLaunch) {
            Handler(Looper.getMainLooper()).postDelayed({
                MobileAdsManager.getInstance().loadNativeAd(AdLocType.ResultAds)
            }, 1000)
            EventReport.logEventFireBase(if (isConnect) "ht_connect_ads_show_chance" else "ht_disconnect_ads_show_chance")
            if (ad != null && ad.isLoaded) {
                ad.show()
            } else {
                Timber.d("MobileAdsManager>>>Ad wasn't loaded.")
                StatusActivity.showConnectStatus(this, isConnect)
            }
        }
    }

    /**
     * Each new home ad is inflated into its own view, filled by MobileAdsManager, and replaces
     * whatever ad the frame held before.
     */
    private fun showNativeAd(unifiedNative: UnifiedNativeAd?, adId: String) {
        if (!isActive() || unifiedNative == null) return
        val adView = layoutInflater.inflate(R.layout.layout_home_ad, null) as UnifiedNativeAdView
        MobileAdsManager.getInstance().populateUnifiedNativeAdView(
            AdLocType.HomeAds,
            unifiedNative,
            adView,
            adId
        )
        binding.frameAdHome.removeAllViews()
        binding.frameAdHome.addView(adView)
    }

}
