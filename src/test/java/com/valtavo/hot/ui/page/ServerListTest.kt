/*
 * Tests the server list screen and its group adapter under Robolectric. The app's API calls go
 * through a MockWebServer proxy that records each path and query, then forwards the request to a
 * started ApiServer. openList() builds VpnListActivity and waits until its WaitingDialog is gone;
 * expand() taps a group row and reads the texts of that row's route list. A choice made on the
 * list reaches home when the list's result code is fed back to MainActivity through receiveResult.
 * tearDown resets the shared VpnStatusManager and shuts down the proxy and, if one was started,
 * the API server.
 */
package com.valtavo.hot.ui.page

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import apiserver.ApiServer
import com.free.fast.hot.vpn.R
import com.google.gson.JsonParser
import com.valtavo.hot.Host
import com.valtavo.hot.data.RouteManager
import com.valtavo.hot.data.ServerGroupManager
import com.valtavo.hot.data.VpnGroupAdapter
import com.valtavo.hot.data.entity.GroupBean
import com.valtavo.hot.data.entity.RouteBean
import com.valtavo.hot.databinding.ItemSubServersBinding
import com.valtavo.hot.databinding.LayoutItemVpnListBinding
import com.valtavo.hot.ui.GeneralDialog
import com.valtavo.hot.ui.WaitingDialog
import com.valtavo.hot.util.PreferencesUtil
import com.valtavo.hot.util.server.Status
import com.valtavo.hot.util.server.VpnStatusManager
import io.realm.RealmList
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ServerListTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * lateinit because only tests that call useApi start a server; tearDown checks isInitialized
     * before stopping it.
     */
    private lateinit var api: ApiServer
    /**
     * The test's proxy; useApi sets its dispatcher and tearDown shuts it down.
     */
    private val proxy = MockWebServer()
    /** Path and query of each API call. */
    private val calls = CopyOnWriteArrayList<String>()

    /** Starts [server] behind a proxy that records the calls, and points the app at the proxy. */
    private fun useApi(server: ApiServer = ApiServer()) {
        api = server.start()
        // A separate client used only to forward the proxy's requests to the API server.
        val client = OkHttpClient()
        proxy.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // dispatch runs on MockWebServer's threads while the test reads calls on the main
                // thread, hence the copy-on-write list. Each path is recorded before it is
                // forwarded.
                calls.add(request.path!!)
                // drop(1) removes the path's leading slash so it joins the base URL; use closes
                // the response once it is copied.
                client.newCall(Request.Builder().url(api.baseUrl + request.path!!.drop(1)).build()).execute().use {
                    // Only the ctxt header and the body are copied back. A forwarded answer
                    // without ctxt throws here on the non-null assertion.
                    return MockResponse().setHeader("ctxt", it.header("ctxt")!!).setBody(it.body!!.string())
                }
            }
        }
        // From here on the app's calls go to the proxy, not straight to the server.
        PreferencesUtil.saveData(app, "api_base_url", proxy.url("/").toString())
    }

    @After
    fun tearDown() {
        // The manager is shared across tests and one test sets it to Connected, so its listener
        // and status are reset here.
        VpnStatusManager.getInstance(app).apply { statusListener = null; currentStatus = Status.Idle }
        proxy.shutdown()
        // Only a test that called useApi has a server to stop.
        if (::api.isInitialized) api.stop()
    }

    /**
     * Runs the main-looper tasks due within the next 200 ms of Robolectric's paused clock.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    /**
     * The WaitingDialog fragment while it is attached, else null.
     */
    private fun waiting(list: VpnListActivity) = list.supportFragmentManager.fragments.firstOrNull { it is WaitingDialog }

    private fun groups(list: VpnListActivity) = list.findViewById<RecyclerView>(R.id.recycler_view)

    /**
     * Reads the group row at index among the RecyclerView's attached children, so only rows that
     * have been laid out can be read.
     */
    private fun row(list: VpnListActivity, index: Int) =
        DataBindingUtil.getBinding<LayoutItemVpnListBinding>(groups(list).getChildAt(index))!!

    /**
     * Tapping the row's server area toggles its route list; settle lets the change lay out before
     * the texts are read.
     */
    private fun expand(row: LayoutItemVpnListBinding): List<String> {
        row.layoutServers.performClick()
        settle()
        return Host.texts(row.subRecycler)
    }

    /**
     * The first settle runs the tasks posted during setup, the wait lasts until the dialog is
     * gone, and the last settle lets the list lay out the fetched groups.
     */
    private fun openList(intent: Intent? = null): VpnListActivity {
        val list = Robolectric.buildActivity(VpnListActivity::class.java, intent).setup().get()
        settle()
        assertTrue(Host.runUntil { waiting(list) == null })
        settle()
        return list
    }

    private fun serversFrom(main: MainActivity): Intent {
        // Home's server button starts the list; its intent is returned so a result can later be
        // fed back to home.
        main.findViewById<View>(R.id.btn_servers).performClick()
        return Host.nextStarted(main)!!
    }

    private fun homeServer(main: MainActivity) = Host.texts(main.findViewById(R.id.btn_servers))

    /** A finger pulls the list down. The host ends the spinner's animation without the View.onAnimationEnd
     *  that SwipeRefreshLayout waits on, so it is called as a drawn last frame would. */
    private fun pullToRefresh(layout: SwipeRefreshLayout) {
        // Every event shares one down time, as parts of one gesture.
        val t = SystemClock.uptimeMillis()
        val event = { action: Int, y: Float -> layout.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y, 0)) }
        // Down at y 10, then ten moves of 100 px each, then up at y 1010: a drag of 1000 px, far
        // enough to start a refresh.
        event(MotionEvent.ACTION_DOWN, 10f)
        for (step in 1..10) event(MotionEvent.ACTION_MOVE, 10f + step * 100)
        event(MotionEvent.ACTION_UP, 1010f)
        // The release has started the refresh.
        assertTrue(layout.isRefreshing)
        // The spinner is the first child that is not the RecyclerView.
        val spinner = (0 until layout.childCount).map { layout.getChildAt(it) }.first { it !is RecyclerView }
        // onAnimationEnd is protected in View, hence the reflection.
        View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
    }

    @Test
    fun listShowsStoredGroupsThenFreeRoutesWithPingTimesAndRefreshes() {
        useApi()
        // A group stored before the screen opens is shown while the fetch runs.
        ServerGroupManager.getInstance(app).setGroupList(RealmList<GroupBean>().apply { add(GroupBean(name = "Stored")) })
        val list = Robolectric.buildActivity(VpnListActivity::class.java).setup().get()
        settle()
        // Before the fetch ends, only the stored group is listed.
        assertEquals(listOf("Stored"), Host.texts(groups(list)))
        // The waiting dialog is showing during the fetch.
        assertTrue((waiting(list) as WaitingDialog).dialog!!.isShowing)

        assertTrue(Host.runUntil { waiting(list) == null })
        settle()
        // Dallas VIP is dropped, and Japan with it, left with no free route.
        assertEquals(listOf("United States", "Germany"), Host.texts(groups(list)))
        // The fetched groups replace the stored one, with each group's routes in the server's
        // order.
        assertEquals(listOf(listOf("New York", "Los Angeles"), listOf("Frankfurt", "Berlin")),
            ServerGroupManager.getInstance(app).getGroupList().map { g -> g.routeList!!.map { it.routeName } })
        val us = row(list, 0)
        // The texts alternate between a route's name and its ping time.
        val routes = expand(us).joinToString()
        // Ping times vary from run to run, so only their shape is matched: one to three digits
        // followed by ms.
        assertTrue(routes, Regex("New York, \\d{1,3}ms, Los Angeles, \\d{1,3}ms").matches(routes))
        // An expanded row shows the down arrow.
        assertEquals(R.mipmap.ic_arrow_bottom, shadowOf(us.ivArrow.drawable).createdFromResId)
        // The first child of the first route's row is its icon.
        val icon = (us.subRecycler.getChildAt(0) as ViewGroup).getChildAt(0) as ImageView
        assertEquals(R.mipmap.ic_servers_smart, shadowOf(icon.drawable).createdFromResId)

        val layout = list.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
        pullToRefresh(layout)
        // A pull fetches the groups again. The list path is then recorded twice, and the spinner
        // stops once the fetch ends.
        assertTrue(Host.runUntil { calls.count { it == "/api/v1/qass/" } == 2 && !layout.isRefreshing })
    }

    @Test
    fun choosingARouteStoresItAndHomeConnectsWithItsId() {
        useApi()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val intent = serversFrom(main)
        val list = openList(intent)
        expand(row(list, 0))
        // Chooses the first route of the first group, New York.
        row(list, 0).subRecycler.getChildAt(0).performClick()

        // The list closes with result code 10004 and stores the route with id 101.
        assertTrue(list.isFinishing)
        assertEquals(10004, shadowOf(list).resultCode)
        assertEquals(101L, RouteManager.getInstance(app).getRouteBean()!!.routeId)
        // The result is handed to home by hand, together with the intent home started.
        shadowOf(main).receiveResult(intent, 10004, null)
        settle()
        assertTrue(homeServer(main).contains("New York"))
        // Home then looks the route up by its id, as the proxy's record of calls shows.
        assertTrue(calls.toString(), Host.runUntil { calls.any { it.startsWith("/api/v1/qaco/?cnwPk=101") } })
        // The choice outlives the list and this home screen.
        assertTrue(homeServer(Robolectric.buildActivity(MainActivity::class.java).setup().get()).contains("New York"))
    }

    @Test
    fun whileConnectedSmartIsChosenOnlyAfterDisconnectIsConfirmed() {
        useApi()
        // A chosen route together with a connected VPN, so choosing smart has to be confirmed.
        RouteManager.getInstance(app).setRouteBean(RouteBean(routeId = 101, routeName = "New York"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val intent = serversFrom(main)
        // Set after home is built and before the list opens.
        VpnStatusManager.getInstance(app).currentStatus = Status.Connected
        val list = openList(intent)

        // Choosing smart while connected opens a GeneralDialog instead of closing the list.
        list.findViewById<View>(R.id.layout_smart).performClick()
        settle()
        val confirm = list.supportFragmentManager.fragments.single { it is GeneralDialog } as GeneralDialog
        // Until the choice is confirmed, the list stays open and the chosen route is kept.
        assertFalse(list.isFinishing)
        assertEquals(101L, RouteManager.getInstance(app).getRouteBean()?.routeId)
        val decor = confirm.dialog!!.window!!.decorView
        // Finds the Disconnect button in the dialog's window by its text.
        ArrayList<View>().also { decor.findViewsWithText(it, "Disconnect", View.FIND_VIEWS_WITH_TEXT) }
            .single { (it as TextView).text.toString() == "Disconnect" }.performClick()
        // Confirming closes the list with 10005 and clears the chosen route.
        assertTrue(list.isFinishing)
        assertEquals(10005, shadowOf(list).resultCode)
        assertNull(RouteManager.getInstance(app).getRouteBean())

        // With the VPN still up, home's toggleConnection now disconnects.
        shadowOf(main).receiveResult(intent, 10005, null)
        settle()
        // Home shows smart connect again.
        assertTrue(homeServer(main).contains("smart connect"))
        // Stopping shows that home's toggle ran a disconnect on the VPN that was still up.
        assertEquals(Status.Stopping, VpnStatusManager.getInstance(app).currentStatus)
    }

    @Test
    fun vipRoutesAreDroppedAndEveryRouteWithAnAddressIsPinged() {
        // An ApiServer answering with these groups: the first mixes a route with no address, a VIP
        // route and a plain one, and the second holds only a VIP route.
        useApi(ApiServer(JsonParser.parseString("""{"country": "US", "groups": [
            {"gNm": "Mixed", "wl": [{"wlNm": "No address", "wlVip": 0, "wlDest": []},
                {"wlNm": "VIP", "wlVip": 1, "wlDest": ["127.0.0.4"]}, {"wlNm": "After", "wlVip": 0, "wlDest": ["127.0.0.3"]}]},
            {"gNm": "All VIP", "wl": [{"wlNm": "VIP too", "wlVip": 1, "wlDest": ["127.0.0.5"]}]}]}""").asJsonObject))
        val list = openList()
        // The all-VIP group is gone along with its only route.
        assertEquals(listOf("Mixed"), Host.texts(groups(list)))
        val routes = expand(row(list, 0)).joinToString()
        // The route with no address stays but shows no time, since it is never pinged; the VIP
        // route is gone.
        assertTrue(routes, Regex("No address, , After, \\d{1,3}ms").matches(routes))
    }

    @Test
    fun pingTextStopsAt999AndTheTagTogglesOnlyGroupsWithRoutes() {
        // Two routes with times of 999 and 1000, on either side of the text's limit.
        val routes = RealmList<RouteBean>().apply { add(RouteBean(pingTime = 999)); add(RouteBean(pingTime = 1000)) }
        // The second group has no routes.
        val adapter = VpnGroupAdapter(app, listOf(GroupBean(routeList = routes), GroupBean()))
        val parent = FrameLayout(app)
        // Creates and binds a row for a position without any RecyclerView laying it out, then
        // returns its binding.
        val group = { position: Int ->
            adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, position) }
                .let { DataBindingUtil.getBinding<LayoutItemVpnListBinding>(it.itemView)!! }
        }
        val full = group(0)
        val sub = full.subRecycler.adapter!!
        // 999 is shown as 999ms, while 1000 shows no time.
        assertEquals(listOf("999ms", ""), (0..1).map { position ->
            sub.onCreateViewHolder(full.subRecycler, 0).also { sub.onBindViewHolder(it, position) }
                .let { DataBindingUtil.getBinding<ItemSubServersBinding>(it.itemView)!!.tvServerTime.text.toString() }
        })
        // The root's tag becomes 2 on the first tap and goes back to 1 on the second, which hides
        // the route list and shows the right arrow.
        full.layoutServers.performClick()
        assertEquals(2, full.layoutRoot.tag)
        full.layoutServers.performClick()
        assertEquals(1, full.layoutRoot.tag)
        assertEquals(View.GONE, full.subRecycler.visibility)
        assertEquals(R.mipmap.ic_arrow_right, shadowOf(full.ivArrow.drawable).createdFromResId)

        val empty = group(1)
        // A group without routes ignores the tap: it gets no tag and its list stays hidden.
        empty.layoutServers.performClick()
        assertNull(empty.layoutRoot.tag)
        assertEquals(View.GONE, empty.subRecycler.visibility)
    }
}
