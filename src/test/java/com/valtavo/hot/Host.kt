package com.valtavo.hot

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.ads.identifier.AdvertisingIdBinder
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** What the start and the tests do in the Android host's place. */
object Host {

    /** Registers the Play services advertising-id service, which Robolectric lacks, for PackageUtil's bind. */
    fun registerAdvertisingIdService(app: Application) {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms"),
            ComponentName("com.google.android.gms", "AdvertisingIdService"),
            AdvertisingIdBinder()
        )
    }

    /**
     * Runs the main looper in real time until [done] holds or [timeoutMs] pass; returns whether it holds.
     * With [clockMs] the looper's clock (delayed posts, animations) moves on that much each 20 ms.
     */
    fun runUntil(timeoutMs: Long = 20_000, clockMs: Long = 0, done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            if (clockMs > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(clockMs))
            else shadowOf(Looper.getMainLooper()).idle()
        }
        return done()
    }

    /** Runs the main looper until [activity] starts another activity, and returns its intent. */
    fun nextStarted(activity: Activity, clockMs: Long = 0): Intent? {
        var next: Intent? = null
        runUntil(clockMs = clockMs) { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
        return next
    }

    /** Every text that the view tree shows. */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
