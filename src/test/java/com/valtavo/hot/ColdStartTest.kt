package com.valtavo.hot

import android.os.Looper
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
        Host.registerAdvertisingIdService(app)
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(WelcomeActivity::class.java.name, launcher.component?.className)
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, launcher).setup().get()

        // Without an ad config the launch ad answers at once with no ad, so the bar runs 1 s.
        val next = Host.nextStarted(welcome)
        assertEquals(MainActivity::class.java.name, next?.component?.className)
        assertTrue(welcome.isFinishing)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val texts = Host.texts(main.window.decorView)
        assertTrue(texts.toString(), texts.contains("smart connect"))
        assertTrue(texts.toString(), texts.contains("version 1.1.3"))
    }
}
