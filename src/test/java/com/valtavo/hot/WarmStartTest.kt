/*
 * Checks whether returning from the background shows the splash. Each test builds home once;
 * backgroundFor pauses and stops it, waits in real time, then restarts and resumes it, and returns
 * whatever it started. The waits of 2,100 ms and 1,500 ms fall on either side of 2 s.
 */
package com.valtavo.hot

import android.content.Intent
import com.valtavo.hot.ui.page.MainActivity
import com.valtavo.hot.ui.page.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WarmStartTest {

    private val home = Robolectric.buildActivity(MainActivity::class.java).setup()

    /** Sends the app to the background for [ms] of real time (the app reads the wall clock) and back to home. */
    private fun backgroundFor(ms: Long): Intent? {
        home.pause().stop()
        Host.runUntil(ms) { false }
        home.restart().resume()
        return shadowOf(home.get()).nextStartedActivity
    }

    @Test
    fun backAfterMoreThan2sShowsTheSplashWhichOnlyFinishes() {
        val splash = backgroundFor(2_100)!!
        assertEquals(WelcomeActivity::class.java.name, splash.component?.className)
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, splash).setup().get()
        // Home is already under it, so the splash finishes without starting anything.
        assertTrue(Host.runUntil { welcome.isFinishing })
        assertNull(shadowOf(welcome).nextStartedActivity)
    }

    @Test
    fun backWithin2sShowsNoSplash() {
        assertNull(backgroundFor(1_500))
    }
}
