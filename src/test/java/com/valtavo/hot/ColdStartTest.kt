package com.valtavo.hot

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.ads.identifier.AdvertisingIdBinder
import com.valtavo.hot.ui.base.BaseApplication
import com.valtavo.hot.ui.page.MainActivity
import com.valtavo.hot.ui.page.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ColdStartTest {

    @Test
    fun coldStartEndsOnHomeWithSmartConnectAndVersion() {
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms"),
            ComponentName("com.google.android.gms", "AdvertisingIdService"),
            AdvertisingIdBinder()
        )
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(WelcomeActivity::class.java.name, launcher.component?.className)
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, launcher).setup().get()

        // Without an ad config the launch ad answers at once with no ad, so the bar runs 1 s.
        var next: Intent? = null
        val deadline = System.currentTimeMillis() + 20_000
        while (next == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            next = shadowOf(welcome).nextStartedActivity
        }
        assertEquals(MainActivity::class.java.name, next?.component?.className)
        assertTrue(welcome.isFinishing)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val texts = mutableListOf<String>()
        collectTexts(main.window.decorView, texts)
        assertTrue(texts.toString(), texts.contains("smart connect"))
        assertTrue(texts.toString(), texts.contains("version 1.1.3"))
    }

    private fun collectTexts(view: View, texts: MutableList<String>) {
        if (view is TextView) texts.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), texts)
    }
}
