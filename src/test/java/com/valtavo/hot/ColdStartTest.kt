/*
 * Drives a Robolectric cold start from the package's launcher intent through the welcome screen to
 * home, and checks the open report and the timed retry of a failed report. Each test instance puts
 * its two MockWebServers into the first two slots of LogReportManager's host list. That list lives
 * on the singleton and outlasts the instance, so tearDown writes the product hosts back and shuts
 * both servers. The first test needs ApiServer running and its URL saved under "api_base_url"
 * before launch. The second calls eventReport directly and moves the main looper's clock by hand
 * to time each retry.
 */
package com.valtavo.hot

import android.os.Looper
import android.widget.ProgressBar
import apiserver.ApiServer
import com.free.fast.hot.vpn.R
import com.valtavo.hot.data.AdConfigManager
import com.valtavo.hot.network.LogReportManager
import com.valtavo.hot.ui.base.BaseApplication
import com.valtavo.hot.ui.page.MainActivity
import com.valtavo.hot.ui.page.WelcomeActivity
import com.valtavo.hot.util.PackageUtil
import com.valtavo.hot.util.PreferencesUtil
import com.valtavo.hot.util.advert.AdLocType
import java.time.Duration
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ColdStartTest {

    /**
     * The cast fails at construction unless the manifest's application class is BaseApplication.
     */
    private val app = RuntimeEnvironment.getApplication() as BaseApplication
    /**
     * The first server takes slot 0 and the second takes slot 1, which is the order in which a
     * failed report moves between hosts.
     */
    private val reportHosts = MockWebServer() to MockWebServer()

    /** LogReportManager's host list; the test puts its report servers in place of the product's hosts. */
    @Suppress("UNCHECKED_CAST")
    private val hostList = LogReportManager::class.java.getDeclaredField("hostList")
        .apply { isAccessible = true }.get(LogReportManager.getInstance()) as MutableList<String>
    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this copy is
     * taken before init overwrites the slots and still holds the product's hosts.
     */
    private val productHosts = hostList.toList()

    /**
     * JUnit builds a new instance for each test, so this runs once per test; it needs at least two
     * hosts in the list, or the second assignment throws IndexOutOfBoundsException.
     */
    init {
        hostList[0] = reportHosts.first.url("/").toString()
        hostList[1] = reportHosts.second.url("/").toString()
    }

    @After
    fun tearDown() {
        productHosts.forEachIndexed { i, host -> hostList[i] = host }
        reportHosts.first.shutdown()
        reportHosts.second.shutdown()
    }

    /**
     * The launch intent must resolve to WelcomeActivity; setup then runs create, start and resume
     * on it.
     */
    private fun launch(): WelcomeActivity {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(WelcomeActivity::class.java.name, launcher.component?.className)
        return Robolectric.buildActivity(WelcomeActivity::class.java, launcher).setup().get()
    }

    @Test
    fun coldStartReportsTheOpenStoresTheAdConfigAndEndsOnHome() {
        val api = ApiServer().start()
        PreferencesUtil.saveData(app, "api_base_url", api.baseUrl)
        Host.registerAdvertisingIdService(app)
        // One empty 200 answer is queued before launch, so the open report is answered and queues
        // no retry.
        reportHosts.first.enqueue(MockResponse())
        val welcome = launch()
        val bar = welcome.findViewById<ProgressBar>(R.id.progress_start)
        // The bar only moves once the splash is running, which gives the report time to be sent.
        assertTrue(Host.runUntil { bar.progress > 0 })

        // The open report goes to the first host, with the advertising id the service gave.
        val report = reportHosts.first.takeRequest(10, TimeUnit.SECONDS)!!
        assertEquals("/evets/e1/", report.path)
        val open = JSONArray(report.body.readUtf8()).getJSONObject(0)
        var advertisingId = ""
        // The id is read through the same call the app uses, and it must be non-empty, so two
        // empty ids cannot pass the comparison below.
        PackageUtil.getGoogleId { advertisingId = it }
        assertTrue(advertisingId.isNotEmpty())
        assertEquals(
            listOf("com.free.fast.hot.vpn", "1.1.3", PackageUtil.getDeviceId(), advertisingId),
            listOf("pkg", "appvvv", "d_id", "tk_id").map { open.getString(it) })

        // Without a stored ad config no launch ad comes, and the bar runs on to home.
        val next = Host.nextStarted(welcome)
        assertEquals(MainActivity::class.java.name, next?.component?.className)
        assertTrue(welcome.isFinishing)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // Lets the posts queued during setup run, so the home texts are in place before they are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val texts = Host.texts(main.window.decorView)
        assertTrue(texts.toString(), texts.contains("smart connect"))
        assertTrue(texts.toString(), texts.contains("version 1.1.3"))
        val launchAds = { AdConfigManager.getInstance(app).getAdSourceByType(AdLocType.LaunchAds)?.map { it.id } }
        // The config arrives over an asynchronous call, so the stored launch ad ids are polled
        // until they match what ApiServer serves.
        assertTrue(Host.runUntil { launchAds() == listOf("stand-in/launch-a", "stand-in/launch-b") })
        api.stop()
    }

    /**
     * Queued answers are taken in order per server: the first host fails with 500, the second with
     * 503, and the first host's next answer is a 200.
     */
    @Test
    fun aFailedReportIsSentAgain10sLaterToTheNextHost() {
        Host.registerAdvertisingIdService(app)
        reportHosts.first.enqueue(MockResponse().setResponseCode(500))
        reportHosts.second.enqueue(MockResponse().setResponseCode(503))
        reportHosts.first.enqueue(MockResponse())
        val sent = { reportHosts.first.requestCount to reportHosts.second.requestCount }
        val looper = shadowOf(Looper.getMainLooper())
        // Once the failure has queued its retry on the main looper, nothing more goes out for 10 s.
        val retryAfter10s = { before: Pair<Int, Int> ->
            assertTrue(Host.runUntil { looper.nextScheduledTaskTime > Duration.ZERO })
            looper.idleFor(Duration.ofMillis(9_900))
            Host.runUntil(300) { false }
            assertEquals(before, sent())
            looper.idleFor(Duration.ofMillis(100))
        }

        LogReportManager.getInstance().eventReport()
        assertTrue(Host.runUntil { sent() == 1 to 0 })
        retryAfter10s(1 to 0)
        // Trace: the first send fails on the first host (1 to 0), and the retry goes to the second
        // host (1 to 1).
        assertTrue(Host.runUntil { sent() == 1 to 1 })
        // A second failure wraps round to the first host, whose 200 ends the retries.
        retryAfter10s(1 to 1)
        assertTrue(Host.runUntil { sent() == 2 to 1 })
        // Half a second of real time, then an empty schedule: the 200 queued no further retry.
        Host.runUntil(500) { false }
        assertEquals(Duration.ZERO, looper.nextScheduledTaskTime)
        assertEquals(2 to 1, sent())
    }
}
