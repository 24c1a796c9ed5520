/*
 * Checks the home screen's upgrade dialog, the path where error 157 raises it, and the drawer's
 * rating, share and protocol entries. home builds MainActivity, saving the API URL first when one
 * is given so the activity's calls reach that server. dialogOn polls for the first GeneralDialog
 * fragment until its dialog is showing and returns its view tree. tap asserts that performClick
 * returned true, so it fails on a view with no click listener. The store URL is read from
 * resources and compared against the intents that are started.
 */
package com.valtavo.hot

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import apiserver.ApiServer
import com.free.fast.hot.vpn.R
import com.valtavo.hot.ui.GeneralDialog
import com.valtavo.hot.ui.page.MainActivity
import com.valtavo.hot.ui.page.ProtocolActivity
import com.valtavo.hot.util.PreferencesUtil
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomePagesTest {

    private val app = RuntimeEnvironment.getApplication()
    private val store = app.getString(R.string.url_store)

    /**
     * The URL has to be stored before the activity is built, because setup runs its onCreate; with
     * null, the stored preference is left as it is.
     */
    private fun home(apiUrl: String? = null): MainActivity {
        apiUrl?.let { PreferencesUtil.saveData(app, "api_base_url", it) }
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** The dialog's views, once it shows. */
    private fun dialogOn(main: MainActivity): View {
        // This is a lambda so that each poll looks the fragment up again, since the dialog is
        // added after the call's answer arrives.
        val shown = { main.supportFragmentManager.fragments.filterIsInstance<GeneralDialog>().firstOrNull()?.dialog }
        assertTrue(Host.runUntil { shown()?.isShowing == true })
        return shown()!!.window!!.decorView
    }

    private fun View.tap(id: Int) = assertTrue(findViewById<View>(id).performClick())

    /**
     * Both the rating and upgrade buttons must start a VIEW intent whose data is exactly the store
     * URL.
     */
    private fun assertOpensStore(intent: Intent?) {
        assertEquals(Intent.ACTION_VIEW, intent?.action)
        assertEquals(store, intent?.dataString)
    }

    @Test
    fun theVersionEntryBringsTheUpgradeDialogWhoseButtonOpensTheStore() {
        val api = ApiServer().start()
        try {
            val main = home(api.baseUrl)
            val dialog = dialogOn(main)
            val texts = Host.texts(dialog)
            assertTrue(texts.toString(), texts.containsAll(listOf(
                "A new version is available", "Version 1.1.4 is out with faster servers.", "Cancel", "Upgrade")))
            // With ApiServer's version answer the dialog offers Cancel; the error-157 case below
            // asserts that Cancel is hidden.
            assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.btn_cancel).visibility)
            dialog.tap(R.id.btn_positive)
            assertOpensStore(shadowOf(main).nextStartedActivity)
        } finally {
            api.stop()
        }
    }

    @Test
    fun error157OnACallBringsTheUpgradeDialog() {
        val mock = MockWebServer()
        // A dispatcher gives every request the same encoded answer, however many calls the home
        // screen makes.
        mock.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(ApiServer.encode(
                """{"final":{"err":157,"f":{"UPV":"1.2.0","UPEN":"Please update.","vvpp":0}}}"""))
        }
        try {
            val dialog = dialogOn(home(mock.url("/").toString()))
            assertTrue(Host.texts(dialog).containsAll(listOf("A new version is available", "Please update.")))
            assertEquals(View.GONE, dialog.findViewById<View>(R.id.btn_cancel).visibility)
        } finally {
            mock.shutdown()
        }
    }

    @Test
    fun theDrawerLeadsToRatingSharingAndTheProtocolPages() {
        val main = home()
        val root = main.window.decorView
        val drawer = main.findViewById<DrawerLayout>(R.id.drawer)
        // The drawer slides as frames are drawn, which the host here leaves to the test.
        val frame = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        // Ten steps of 100 ms move the looper's clock 1 s, and a frame is drawn after each step so
        // the drawer's slide advances.
        val slide = {
            repeat(10) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                root.draw(frame)
            }
        }
        root.tap(R.id.btn_account)
        slide()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        root.tap(R.id.drawer_return)
        slide()
        // isDrawerVisible is false only once the drawer has slid fully out, which is stricter than
        // isDrawerOpen.
        assertFalse(drawer.isDrawerVisible(GravityCompat.START))

        root.tap(R.id.rate_us)
        val rating = dialogOn(main)
        assertTrue(Host.texts(rating).contains(app.getString(R.string.rate_content)))
        rating.tap(R.id.btn_positive)
        assertOpensStore(shadowOf(main).nextStartedActivity)

        root.tap(R.id.share)
        // Sharing starts a chooser that wraps a SEND intent carrying the store URL as its text.
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND to store, share.action to share.getStringExtra(Intent.EXTRA_TEXT))

        for ((item, title, line) in listOf(
            Triple(R.id.privacy_policy, "Privacy Policy", "Hot VPN does not log the sites you visit"),
            Triple(R.id.terms_of_service, "Terms of Service", "Hot VPN is offered free of charge"))) {
            root.tap(item)
            // Each page is built from the intent the drawer item started, so the title and text
            // come from that intent.
            val page = Robolectric.buildActivity(ProtocolActivity::class.java, shadowOf(main).nextStartedActivity)
                .setup().get()
            assertEquals(title, page.findViewById<TextView>(R.id.tv_title).text.toString())
            val text = page.findViewById<TextView>(R.id.tv_protocol).text.toString()
            // Finding the line but no "<p>" shows the page rendered its markup instead of printing
            // it.
            assertTrue(text, text.contains(line) && !text.contains("<p>"))
            page.findViewById<View>(R.id.btn_return).performClick()
            assertTrue(page.isFinishing)
        }
        // Visiting the pages and returning leaves the drawer closed.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
    }
}
