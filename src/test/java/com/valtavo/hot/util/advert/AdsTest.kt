/*
 * Tests ad loading, display, counting and limits. Full app starts against a started ApiServer
 * check the stored ad config and the ads shown at launch, on home, on connect and disconnect, and
 * on the status screen. Direct calls to AdConfigManager, AdCountUtil and MobileAdsManager check
 * source order, default limits, per-day counts and the move to the next source when a load fails.
 * setUp clears static singletons and the default EventBus by reflection, then registers the test
 * so onAdvert collects each AdvertMessage. Counts are read back from preferences as a number
 * followed by '#' and the day.
 */
package com.valtavo.hot.util.advert

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import apiserver.ApiServer
import com.free.fast.hot.vpn.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.gson.Gson
import com.valtavo.hot.Host
import com.valtavo.hot.data.AdConfigManager
import com.valtavo.hot.data.entity.AdConfigBean
import com.valtavo.hot.data.entity.AdvertMessage
import com.valtavo.hot.ui.page.MainActivity
import com.valtavo.hot.ui.page.StatusActivity
import com.valtavo.hot.ui.page.WelcomeActivity
import com.valtavo.hot.util.PreferencesUtil
import com.valtavo.hot.util.server.Status
import com.valtavo.hot.util.server.VpnStatusManager
import java.text.SimpleDateFormat
import java.util.Date
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowVpnService

@RunWith(RobolectricTestRunner::class)
class AdsTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The AdvertMessages posted on the default bus while the test is registered, in the order they
     * were posted.
     */
    private val events = mutableListOf<AdvertMessage>()
    /**
     * Today's date in the form that stored counts carry after '#'.
     */
    private val today = SimpleDateFormat("yyyy-MM-dd").format(Date())
    /**
     * Null unless startApi ran, so tearDown stops only a started server.
     */
    private var server: ApiServer? = null

    @Before
    fun setUp() {
        // These singletons and the bus outlive a test in the shared Robolectric sandbox; each test
        // starts as a fresh process would.
        listOf(MobileAdsManager::class.java to "instance", VpnStatusManager::class.java to "manager",
            EventBus::class.java to "defaultInstance").forEach { (owner, field) ->
            owner.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        // Registers on the fresh default bus built by this call.
        EventBus.getDefault().register(this)
        // Loads succeed unless a test switches failing on.
        MobileAds.setLoadsFail(false)
        Host.registerAdvertisingIdService(app)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        MobileAds.setLoadsFail(false)
        server?.stop()
    }

    /**
     * The default thread mode delivers on the posting thread, so messages posted on the main
     * looper are in events as soon as the looper has run them.
     */
    @Subscribe
    fun onAdvert(message: AdvertMessage) {
        events += message
    }

    private fun startApi() = ApiServer().start().also {
        server = it
        PreferencesUtil.saveData(app, "api_base_url", it.baseUrl)
    }

    /**
     * Parses the JSON with Gson into AdConfigBean and stores it as the app's ad config.
     */
    private fun storeConfig(json: String) =
        AdConfigManager.getInstance(app).setAdConfig(Gson().fromJson(json, AdConfigBean::class.java))

    /**
     * Source ids for a slot, or null when the slot has none.
     */
    private fun ids(type: AdLocType) = AdConfigManager.getInstance(app).getAdSourceByType(type)?.map { it.id }

    /**
     * The number before '#' in a stored count; a missing or unreadable value gives 0. For example,
     * "2#" followed by today gives 2. The day is not checked here.
     */
    private fun count(key: String) = (PreferencesUtil.getData(app, key, "") as String).substringBefore('#').toIntOrNull() ?: 0

    /**
     * Built with the launcher intent, as the system would start the app.
     */
    private fun splash() = Robolectric.buildActivity(
        WelcomeActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()

    /** The splash runs out (fetching and storing the ad config), then home is built from its intent. */
    private fun coldStart(): ActivityController<MainActivity> {
        val welcome = splash()
        val next = Host.nextStarted(welcome.get())
        assertEquals(MainActivity::class.java.name, next?.component?.className)
        // Home starts before the splash stops, as on a device, so the app never looks backgrounded.
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().also { welcome.pause().stop().destroy() }
    }

    /**
     * Class name of the activity started next, or null if none was started.
     */
    private fun started(activity: Activity) = Host.nextStarted(activity, clockMs = 20)?.component?.className

    /**
     * Waits for the text to appear among the frame's texts.
     */
    private fun adText(frame: ViewGroup, text: String) = Host.runUntil(5_000) { Host.texts(frame).contains(text) }

    @Test
    fun splashStoresTheFetchedConfigAndShowsTheLaunchAdOnTheNextStart() {
        startApi()
        // A first start fetches and stores the config, then home is torn down.
        coldStart().pause().stop().destroy()
        // Read back by rank; the source that is off is skipped.
        assertEquals(listOf("stand-in/launch-a", "stand-in/launch-b"), ids(AdLocType.LaunchAds))
        // The stand-in's totals, not AdConfigBean's defaults.
        AdConfigManager.getInstance(app).let { assertEquals(40 to 12, it.getAllShowTimes() to it.getAllClickTimes()) }

        // The second start finds the stored config and shows the launch ad before home.
        val welcome = splash()
        assertEquals(MainActivity::class.java.name, Host.nextStarted(welcome.get())?.component?.className)
        // The launch slot sent exactly one close event.
        val closed = events.single { it.code == "LaunchAds" && it.event == "event_ad_close" }
        // The ad shown came from the first-ranked source.
        assertEquals("stand-in/launch-a", (closed.message as InterstitialAd).adUnitId)
        // One show was counted for the launch slot.
        assertEquals(1, count("LaunchAdsShow"))
        welcome.pause().stop().destroy()
    }

    @Test
    fun homeAdFillsItsFrameOnResumeAndCountsClicksWhereMoreSettingsAllow() {
        startApi()
        val main = coldStart()
        val frame = main.get().findViewById<ViewGroup>(R.id.frame_ad_home)
        assertTrue(adText(frame, "Test ad stand-in/home"))
        // Filling the frame counted one home show.
        assertEquals(1, count("HomeAdsShow"))
        // The stand-in's config leaves the image's click off and turns the title's on.
        frame.findViewById<View>(R.id.media_view).performClick()
        // A tap on the image counts nothing.
        assertEquals(0, count("HomeAdsClick"))
        frame.findViewById<View>(R.id.ad_title).performClick()
        // A tap on the title counts for the slot and for the day's total.
        assertEquals(1, count("HomeAdsClick"))
        assertEquals(1, count("TotalClick"))
        main.pause().stop().destroy()
    }

    @Test
    fun connectAndDisconnectShowTheirAdsBeforeTheStatusScreenWithItsResultAd() {
        startApi()
        // The VPN permission was granted before.
        ShadowVpnService.setPrepareResult(null)
        val main = coldStart()
        val button = main.get().findViewById<View>(R.id.btn_connect)
        // The tap shows the connect ad, and only then is the status screen started.
        button.performClick()
        assertEquals(StatusActivity::class.java.name, started(main.get()))
        assertEquals(1, count("ConnectAdsShow"))
        // Built without home's intent, only to check that its result ad fills the frame.
        val status = Robolectric.buildActivity(StatusActivity::class.java).setup()
        assertTrue(adText(status.get().findViewById(R.id.frame_ad), "Test ad stand-in/result"))
        status.pause().stop().destroy()

        // Waits until the VPN is up before tapping to disconnect.
        assertTrue(Host.runUntil(3_000, clockMs = 20) { VpnStatusManager.getInstance(app).isServerConnected })
        // Disconnecting also shows its own ad before the status screen, and then the VPN stops.
        button.performClick()
        assertEquals(StatusActivity::class.java.name, started(main.get()))
        assertEquals(1, count("DisconnectAdsShow"))
        assertTrue(Host.runUntil(2_000, clockMs = 20) { VpnStatusManager.getInstance(app).currentStatus == Status.Idle })
        main.pause().stop().destroy()
    }

    @Test
    fun sourcesComeByRankWithoutOffOrIdlessOnesAndMissingLimitsTakeTheDefaults() {
        val config = AdConfigManager.getInstance(app)
        // Show and click limits for two slots and for the day, read together.
        val limits = {
            listOf(config.getShowTimesByType(AdLocType.HomeAds), config.getClickTimesByType(AdLocType.HomeAds),
                config.getShowTimesByType(AdLocType.ResultAds), config.getClickTimesByType(AdLocType.ResultAds),
                config.getAllShowTimes(), config.getAllClickTimes())
        }
        // With no config stored, the home slot has no sources.
        assertNull(ids(AdLocType.HomeAds))
        // The limits in effect when no config is stored.
        assertEquals(listOf(10, 3, 20, 6, 60, 10), limits())

        storeConfig("""{"HTWDYQWei":{"ht_home_banenr_ads":{"jilTXLf":[{"zzec":true,"VvI":"c","ePPifE":3},
            {"zzec":true,"VvI":"a","ePPifE":1},{"zzec":false,"VvI":"off","ePPifE":0},{"zzec":true,"ePPifE":2},
            {"zzec":true,"VvI":"b","ePPifE":2}]},"ht_result_ads":{"jilTXLf":[]}}}""")
        // Sorted by rank, with the source that is off and the one without an id left out.
        assertEquals(listOf("a", "b", "c"), ids(AdLocType.HomeAds))
        // A stored config without totals keeps AdConfigBean's own: 50 shows and 15 clicks.
        assertEquals(listOf(10, 3, 20, 6, 50, 15), limits())
    }

    @Test
    fun showsAndClicksCountPerSlotAndInTotalForTheDayOnly() {
        // Each call adds one to the slot's count and to the day's total of the same kind.
        AdCountUtil.saveAdvertEventCount(app, AdLocType.HomeAds, isShow = true)
        AdCountUtil.saveAdvertEventCount(app, AdLocType.HomeAds, isShow = true)
        // Without isShow the event counts as a click.
        AdCountUtil.saveAdvertEventCount(app, AdLocType.ConnectAds)
        assertEquals(listOf(2, 2, 0, 1, 1), listOf("HomeAdsShow", "TotalShow", "HomeAdsClick", "ConnectAdsClick", "TotalClick").map(::count))
        // Stored as the count, '#', and today's date.
        assertEquals("2#$today", PreferencesUtil.getData(app, "HomeAdsShow", ""))

        // A count from another day starts again at 1.
        PreferencesUtil.saveData(app, "HomeAdsShow", "9#2000-01-01")
        // A count dated on another day restarts at 1.
        AdCountUtil.saveAdvertEventCount(app, AdLocType.HomeAds, isShow = true)
        assertEquals("1#$today", PreferencesUtil.getData(app, "HomeAdsShow", ""))
        // The total goes on to 3 on its own, since it is kept apart from the slot's count.
        assertEquals(3, count("TotalShow"))

        // An event without a slot counts once, in the total only.
        AdCountUtil.saveAdvertEventCount(app)
        // Only the total click count rises.
        assertEquals(2, count("TotalClick"))
    }

    @Test
    fun atALimitNoRequestIsMadeAndTheSlotGetsNoAd() {
        // With this config and one home show today, the home slot is at its limit, as the next
        // lines check.
        storeConfig("""{"XuYw":2,"HTWDYQWei":{"ht_home_banenr_ads":{"PHyblvDc":1,"jilTXLf":[{"zzec":true,"VvI":"home","ePPifE":1}]},
            "ht_loading_ads":{"jilTXLf":[{"zzec":true,"VvI":"launch","ePPifE":1}]}}}""")
        val manager = MobileAdsManager.getInstance()
        PreferencesUtil.saveData(app, "HomeAdsShow", "1#$today")
        // true means the slot has reached its limit; the launch slot has not.
        assertTrue(AdCountUtil.checkAdCountByType(app, AdLocType.HomeAds))
        assertFalse(AdCountUtil.checkAdCountByType(app, AdLocType.LaunchAds))
        // At the limit no request is made: an answer is posted at once, marked loaded but carrying
        // no ad, and no ad is kept for the source.
        manager.loadNativeAd(AdLocType.HomeAds)
        val answer = events.single()
        assertEquals(listOf("HomeAds", "event_ad_loaded", null), listOf(answer.code, answer.event, answer.message))
        assertFalse(manager.adsMap.containsKey("home"))

        // Yesterday's shows don't count; today's total clicks at their limit stop every slot.
        PreferencesUtil.saveData(app, "HomeAdsShow", "1#2000-01-01")
        // A show from another day does not count toward today's limit.
        assertFalse(AdCountUtil.checkAdCountByType(app, AdLocType.HomeAds))
        // Today's total clicks reach their limit, which stops even the launch slot.
        PreferencesUtil.saveData(app, "TotalClick", "2#$today")
        events.clear()
        // The launch load likewise answers with no ad and keeps none.
        manager.loadInterstitialAd(AdLocType.LaunchAds)
        assertNull(events.single().message)
        assertFalse(manager.adsMap.containsKey("launch"))
    }

    @Test
    fun failedLoadsMoveToTheNextSourceUpToSourcesTimesRepeatThenGiveNoAd() {
        // Two sources per slot, with b listed first but a ranked first.
        val sources = { a: String, b: String -> """{"jilTXLf":[{"zzec":true,"VvI":"$b","ePPifE":2},{"zzec":true,"VvI":"$a","ePPifE":1}]}""" }
        storeConfig("""{"HTWDYQWei":{"ht_connect_ads":${sources("a", "b")},"ht_result_ads":${sources("na", "nb")}}}""")
        // Every load fails from here on.
        MobileAds.setLoadsFail(true)
        val manager = MobileAdsManager.getInstance()
        // With two sources and a repeat count of 2, four tries are allowed in all.
        manager.loadInterstitialAd(AdLocType.ConnectAds, 2)
        val tries = mutableListOf<String>()
        // Both ads are in adsMap right after the load call. Each listener is wrapped to record the
        // try and still call the original, so the move to the next source goes on.
        for (id in listOf("a", "b")) {
            val ad = manager.adsMap[id] as InterstitialAd
            val listener = ad.adListener
            ad.adListener = object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    tries += id
                    listener.onAdFailedToLoad(error)
                }
            }
        }
        // Waits for the answer, then a little longer, so any extra try would still be recorded.
        assertTrue(Host.runUntil(3_000) { events.isNotEmpty() })
        Host.runUntil(200) { false }
        // The tries go by rank and round the list twice.
        assertEquals(listOf("a", "b", "a", "b"), tries)
        // A single answer, with no ad.
        assertEquals(listOf("ConnectAds" to null), events.map { it.code to it.message })

        events.clear()
        // The native slot gives up in the same way once its sources and repeats are used up.
        manager.loadNativeAd(AdLocType.ResultAds, 2)
        assertTrue(Host.runUntil(3_000) { events.isNotEmpty() })
        assertEquals(listOf("ResultAds" to null), events.map { it.code to it.message })
    }
}
