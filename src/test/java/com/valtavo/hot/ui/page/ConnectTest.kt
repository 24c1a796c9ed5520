/*
 * Drives the home screen's connect button under Robolectric against a started ApiServer, then
 * checks the VPN status, the profile stored for the route, the connect type and the status screen
 * that follows. Each test builds MainActivity through home(), which first stores any chosen
 * RouteBean. connect() then taps the button and runs the looper until VpnStatusManager reports
 * Connected, and returns the StatusActivity built from the intent home started. setUp points the
 * app at the server and resets the shared status manager. Some tests point the app at their own
 * MockWebServer instead, and exitCodes() turns System.exit into a recorded code.
 */
package com.valtavo.hot.ui.page

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import apiserver.ApiServer
import com.free.fast.hot.vpn.R
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.database.PrivateDatabase
import com.github.shadowsocks.database.Profile
import com.github.shadowsocks.preference.DataStore
import com.valtavo.hot.Host
import com.valtavo.hot.data.RouteManager
import com.valtavo.hot.data.entity.AdvertMessage
import com.valtavo.hot.data.entity.RouteBean
import com.valtavo.hot.ui.GeneralDialog
import com.valtavo.hot.util.advert.AdLocType
import com.valtavo.hot.util.PreferencesUtil
import com.valtavo.hot.util.server.Status
import com.valtavo.hot.util.server.VpnStatusManager
import java.security.Permission
import java.time.Duration
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService

@RunWith(RobolectricTestRunner::class)
class ConnectTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new instance for each test, so each test starts its own server here and
     * tearDown stops it.
     */
    private val server = ApiServer().start()
    /**
     * A getter rather than a stored value, so each read sees the manager's status at that moment.
     */
    private val status get() = VpnStatusManager.getInstance(app).currentStatus

    /** The stand-in's free routes with an address: name, port, password and method of the first account. */
    private val freeRoutes = mapOf(
        "127.0.0.2" to listOf("New York", 8388, "ny-secret", "aes-256-gcm"),
        "127.0.0.3" to listOf("Los Angeles", 8389, "la-secret", "chacha20-ietf-poly1305"),
        "127.0.0.5" to listOf("Frankfurt", 8391, "fra-secret", "aes-128-gcm")
    )

    @Before
    fun setUp() {
        // The app is pointed at this test's server through the stored base URL, and this happens
        // before any screen is built.
        PreferencesUtil.saveData(app, "api_base_url", server.baseUrl)
        // The user has granted the VPN permission before.
        ShadowVpnService.setPrepareResult(null)
        // The status manager is reached through getInstance and kept between tests, so a listener
        // left by an earlier test's activity is dropped here.
        VpnStatusManager.getInstance(app).statusListener = null
        // connect() asserts Connecting right after the tap, which needs this Idle start.
        VpnStatusManager.getInstance(app).currentStatus = Status.Idle
    }

    /**
     * Runs after each test, also when an assertion fails, so no started server is left running.
     */
    @After
    fun tearDown() = server.stop()

    /**
     * The route is stored before the activity is built because home shows the chosen route as soon
     * as it is set up; chosenRouteConnectsByItsId sees its name at once. With no route, home
     * offers smart connect.
     */
    private fun home(route: RouteBean? = null): MainActivity {
        route?.let { RouteManager.getInstance(app)?.setRouteBean(it) }
        // setup() runs create, start and resume, so the returned activity is laid out and its
        // views can be clicked.
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun button(main: MainActivity) = main.findViewById<TextView>(R.id.btn_connect)

    /** Taps connect on home and runs until the VPN is up; returns the status screen that follows. */
    private fun connect(main: MainActivity): StatusActivity {
        // The tap sets Connecting before any looper task runs, which the next line checks without
        // waiting.
        button(main).performClick()
        assertEquals(Status.Connecting, status)
        // startsWith lets the label match whatever follows the word.
        assertTrue(Host.runUntil { button(main).text.startsWith("connecting") })
        assertTrue(Host.runUntil(clockMs = 100) { status == Status.Connected })
        // Home starts the status screen once connected; statusScreen builds it from that very
        // intent, so any extras home put in it reach the screen.
        return statusScreen(main)
    }

    /**
     * Reads the resource a drawable was created from through its Robolectric shadow, so icons are
     * compared by resource id.
     */
    private fun icon(activity: Activity, id: Int) = shadowOf(activity.findViewById<ImageView>(id).drawable).createdFromResId

    /** The status screen shows [iconId] and [words]. */
    private fun assertResult(result: StatusActivity, iconId: Int, vararg words: String) {
        assertEquals(iconId, icon(result, R.id.iv_state))
        // Gathers the texts shown anywhere under the screen's decor view.
        val texts = Host.texts(result.window.decorView)
        // containsAll ignores order and extra texts; on failure the message lists every text that
        // was found.
        assertTrue(texts.toString(), texts.containsAll(words.toList()))
    }

    /** Runs [action] with System.exit refused; returns the exit codes asked for. */
    private fun exitCodes(action: () -> Unit): List<Int> {
        // Exit codes in the order they were asked for.
        val codes = mutableListOf<Int>()
        // Installs a SecurityManager whose checkExit records the code and throws, so System.exit
        // returns to the test instead of ending the JVM.
        System.setSecurityManager(object : SecurityManager() {
            // Any other permission check passes, so the manager refuses exits and nothing else.
            override fun checkPermission(permission: Permission) {}
            override fun checkExit(code: Int) {
                codes += code
                // Throwing is what blocks the exit; the exception unwinds out of action and is
                // caught below.
                throw SecurityException("exit $code")
            }
        })
        try {
            action()
        } catch (refused: SecurityException) {
            // The exit was asked for and refused.
        } finally {
            // Removed in finally, so code after this call, and later tests, run without the
            // manager.
            System.setSecurityManager(null)
        }
        // Empty when action never called System.exit.
        return codes
    }

    private fun statusScreen(main: MainActivity): StatusActivity {
        // The intent home started last; if nothing was started it is null and the class-name check
        // fails.
        val next = Host.nextStarted(main)
        assertEquals(StatusActivity::class.java.name, next?.component?.className)
        return Robolectric.buildActivity(StatusActivity::class.java, next).setup().get()
    }

    @Test
    fun smartConnectStartsOneOfTheFreeRoutesAndShowsTheResult() {
        val main = home()
        assertTrue(Host.texts(main.window.decorView).contains("smart connect"))
        val result = connect(main)

        // The profile stored under id 1 is the one this connect started, and its host shows which
        // free route was taken.
        val profile = PrivateDatabase.profileDao[1L]!!
        // Smart connect may take any free route, so the expected fields are looked up by the
        // stored host. A host outside freeRoutes gives null and fails the check.
        assertEquals(freeRoutes[profile.host], listOf(profile.name, profile.remotePort, profile.password, profile.method))
        assertEquals(profile.host, DataStore.connectAddress)
        assertEquals("smart", DataStore.connectType)
        // Checks the VPN service's own state as well as the app's status manager.
        assertEquals(BaseService.State.Connected, BaseService.state)
        assertEquals("connected", button(main).text)
        assertEquals(R.mipmap.ic_home_connected, icon(main, R.id.iv_fire))
        // The success screen shows the succeed icon and both texts.
        assertResult(result, R.mipmap.ic_result_succeed, "connection succeeded", "ip is hidden")
    }

    @Test
    fun chosenRouteConnectsByItsId() {
        val main = home(RouteBean(routeId = 201, routeName = "Frankfurt"))
        assertTrue(Host.texts(main.window.decorView).contains("Frankfurt"))
        connect(main)
        // The address comes from looking the route up by its id; RouteBean carries only the id and
        // name.
        assertEquals("127.0.0.5", PrivateDatabase.profileDao[1L]!!.host)
        // A route chosen from the list is marked as choice; smart connect gives smart.
        assertEquals("choice", DataStore.connectType)
    }

    @Test
    fun chosenRouteWithoutAddressFails() {
        // Route 202 has no address on the server, so this connect gives up.
        val main = home(RouteBean(routeId = 202, routeName = "Berlin"))
        button(main).performClick()
        // The status falls back to Idle without ever reaching Connected.
        assertTrue(Host.runUntil(clockMs = 100) { status == Status.Idle })
        assertEquals(main.getString(R.string.tips_connect_failed), ShadowToast.getTextOfLatestToast())
        // The service never started, so it reports Idle rather than the Stopped seen after a
        // disconnect.
        assertEquals(BaseService.State.Idle, BaseService.state)
        assertEquals("connect", button(main).text)
    }

    @Test
    fun chosenRouteWithoutAccountsStartsWithAnEmptyOne() {
        // Answers only the route lookup path with an encoded body and gives 404 on any other path.
        val mock = MockWebServer()
        mock.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = if (request.path!!.startsWith("/api/v1/qaco/"))
                // The route in this answer has an address and an empty account list.
                MockResponse().setBody(ApiServer.encode("""{"final":{"err":0,"f":{"cPk":301,"cNm":"Oslo","cDest":"127.0.0.9","cAcc":[]}}}""")) else MockResponse().setResponseCode(404)
        }
        // Overrides the base URL that setUp stored, for this test only.
        PreferencesUtil.saveData(app, "api_base_url", mock.url("/").toString())
        try {
            connect(home(RouteBean(routeId = 301, routeName = "Oslo")))
            val profile = PrivateDatabase.profileDao[1L]!!
            // A route with no accounts still gives a profile, with port 0 and no password.
            assertEquals(listOf("127.0.0.9", 0, ""), listOf(profile.host, profile.remotePort, profile.password))
        } finally {
            // In finally, so the server shuts down even when an assertion fails.
            mock.shutdown()
        }
    }

    @Test
    fun tapWhileConnectedDisconnects() {
        val main = home(RouteBean(routeId = 101, routeName = "New York"))
        connect(main)
        // A tap on the connected button disconnects.
        button(main).performClick()
        // The tap sets Stopping at once, before the looper runs.
        assertEquals(Status.Stopping, status)
        assertTrue(Host.runUntil(clockMs = 100) { status == Status.Idle })
        // A service that ran and then stopped reports Stopped.
        assertEquals(BaseService.State.Stopped, BaseService.state)
        assertEquals("connect", button(main).text)
        // Disconnecting also opens the status screen, here with the stop icon and texts.
        assertResult(statusScreen(main), R.mipmap.ic_result_stop, "disconnection succeeded", "ip is danger")
    }

    @Test
    fun backClosesTheOpenDrawerElseStopsTheVpnAndEndsTheProcess() {
        val main = home(RouteBean(routeId = 101, routeName = "New York"))
        connect(main)
        val drawer = main.findViewById<DrawerLayout>(R.id.drawer)
        // false opens the drawer without animation, so it is open at once.
        drawer.openDrawer(GravityCompat.START, false)
        // With the drawer open, back only starts closing it and asks for no exit.
        assertEquals(emptyList<Int>(), exitCodes { main.onBackPressed() })
        // The drawer slides shut as frames are drawn, which the host here leaves to the test.
        val frame = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        // Each pass draws the window into a 1x1 bitmap so that the drawer's slide moves on, until
        // the drawer reports closed.
        assertTrue(Host.runUntil(clockMs = 100) { main.window.decorView.draw(frame); !drawer.isDrawerOpen(GravityCompat.START) })
        // Closing the drawer leaves the VPN up.
        assertEquals(BaseService.State.Connected, BaseService.state)

        // With the drawer shut, back asks for exit code 0, and does so once.
        assertEquals(listOf(0), exitCodes { main.onBackPressed() })
        // The refused exit throws out of onBackPressed, so Stopped here shows that the VPN was
        // stopped before the exit was asked for.
        assertEquals(BaseService.State.Stopped, BaseService.state)
    }

    @Test
    fun statusScreenClosesAndAsksForARatingOnTheSecondConnectionOnly() {
        val rated = (1..3).map { connection ->
            StatusActivity.setConnected(true)
            val screen = Robolectric.buildActivity(StatusActivity::class.java).setup().get()
            // With a condition that never holds, this only lets queued work run before the dialogs
            // are looked for.
            Host.runUntil(200) { false }
            // A GeneralDialog among the screen's fragments is the rating request.
            val asked = screen.supportFragmentManager.fragments.any { it is GeneralDialog }
            // Only the third screen is closed through its close button, which finishes it.
            if (connection == 3) {
                screen.findViewById<View>(R.id.btn_close).performClick()
                assertTrue(screen.isFinishing)
            }
            asked
        }
        // Of three connections, the second alone asks for a rating.
        assertEquals(listOf(false, true, false), rated)
        // The count the screen keeps in preferences reads 2 at the end, not 3.
        assertEquals(2, PreferencesUtil.getData(app, "connectCount", 0))
    }

    @Test
    fun oneStartPerAttemptWhetherTheAdOrTheRingComesFirst() {
        val main = home(RouteBean(routeId = 101, routeName = "New York"))
        // A Profile with id 1. A later start that stores its profile as id 1 would replace it, so
        // finding the same object after the wait shows that no further start happened.
        val marker = Profile(1L, "marker", "", 0, "", "")
        // Without an ad config the connect ad answers at once (no ad), before the 10 s ring ends.
        connect(main)
        // Stored after the first start, so only starts that come later can replace it.
        PrivateDatabase.profileDao.create(marker)
        // Runs past the ring's end; a second start from the ring would replace the marker.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        // assertSame checks identity, so a newly stored but equal profile would still fail.
        assertSame(marker, PrivateDatabase.profileDao[1L])
        // Disconnects, so the second attempt starts from Idle.
        button(main).performClick()
        assertTrue(Host.runUntil(clockMs = 500) { status == Status.Idle })

        // The ad's answer is held back until the ring has ended and started the VPN.
        EventBus.getDefault().unregister(main)
        connect(main)
        PrivateDatabase.profileDao.create(marker)
        // Registered again before the post, so home does receive the late answer.
        EventBus.getDefault().register(main)
        // A loaded answer for the connect slot arriving after the start; it must not start the VPN
        // a second time.
        EventBus.getDefault().post(AdvertMessage(AdLocType.ConnectAds.name, event = "event_ad_loaded"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertSame(marker, PrivateDatabase.profileDao[1L])
    }

    @Test
    fun smartPickTakesOnlyFinishedPingsAndAtMostTheThreeFastest() {
        val mock = MockWebServer()
        // The dispatcher reads this on each request, so changing it between attempts changes the
        // next answer.
        var smartList = ""
        mock.dispatcher = object : Dispatcher() {
            // Only the smart list path is answered; any other path gets 404.
            override fun dispatch(request: RecordedRequest) = if (request.path!!.startsWith("/api/v1/qasm/"))
                MockResponse().setBody(ApiServer.encode("""{"final":{"err":0,"f":[$smartList]}}""")) else MockResponse().setResponseCode(404)
        }
        PreferencesUtil.saveData(app, "api_base_url", mock.url("/").toString())
        // Address "0" is never pinged, so that route never finishes.
        fun routes(vararg addresses: String) = addresses.mapIndexed { i, address ->
            """{"wlPk":${i + 1},"wlNm":"r$i","cDest":"$address","cAcc":[{"popo":1,"pwpw":"p","met":"m"}]}"""
        }.joinToString(",")
        val main = home()
        /** One smart connect and disconnect; returns the address started and each address's ping time. */
        fun attempt(): Pair<String, Map<String, Long>> {
            // Cleared so the address read at the end belongs to this attempt.
            DataStore.connectAddress = ""
            // Cleared so only this attempt's ping logs are read.
            ShadowLog.clear()
            button(main).performClick()
            assertTrue(Host.runUntil(clockMs = 500) { status == Status.Connected })
            // Reads the testPing log lines split at spaces. Lines whose first word is Result-ICMP
            // give the address as the second word and the time in the third.
            val times = ShadowLog.getLogsForTag("testPing").map { it.msg.trim().split(" ") }
                .filter { it[0] == "Result-ICMP" }.associate { it[1] to it[2].toLong() }
            // Disconnects and waits for Idle, so the next attempt starts from the same state.
            button(main).performClick()
            assertTrue(Host.runUntil(clockMs = 500) { status == Status.Idle })
            return DataStore.connectAddress to times
        }
        try {
            // One route is never pinged and the other is; over six attempts the unpinged one is
            // never started.
            smartList = routes("0", "127.0.0.2")
            repeat(6) { assertEquals("127.0.0.2", attempt().first) }

            val addresses = (2..6).map { "127.0.0.$it" }
            smartList = routes(*addresses.toTypedArray())
            // Repeated because the check only bounds the pick to a set; it does not fix which
            // route is started.
            repeat(8) {
                val (started, times) = attempt()
                // Each of the five addresses was pinged and finished.
                assertEquals(addresses.toSet(), times.keys)
                // The three fastest, ties kept in the answer's order.
                assertTrue("$started of $times", started in addresses.sortedBy { times[it] }.take(3))
            }
        } finally {
            // In finally, so the server shuts down even when an attempt fails.
            mock.shutdown()
        }
    }
}
