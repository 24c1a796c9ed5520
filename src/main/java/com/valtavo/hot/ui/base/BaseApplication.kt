/*
 * Initialises the proxy core in every process, but sets up Realm, mobile ads and foreground
 * tracking only in the app's main process. Tracking counts started activities: when the count
 * drops to zero it stores a background timestamp. When the first activity starts again after more
 * than 2 seconds away, with no full-screen ad showing, it opens WelcomeActivity with a warmStart
 * extra and sets the shouldShowLaunch preference. WorkManager takes its configuration from Core
 * through the Provider interface.
 */
package com.valtavo.hot.ui.base

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Process
import androidx.appcompat.app.AppCompatDelegate
import androidx.work.Configuration.Provider
import com.github.shadowsocks.Core
import com.google.android.gms.ads.MobileAds
import com.valtavo.hot.ui.page.MainActivity
import com.valtavo.hot.ui.page.WelcomeActivity
import com.valtavo.hot.util.PreferencesUtil
import com.valtavo.hot.util.advert.MobileAdsManager
import io.realm.Realm

class BaseApplication : Application(), Provider {
    /**
     * Keeps the timestamp from being rewritten on repeated stops, and lets the return branch run
     * once per background period.
     */
    private var isRunInBackground = false
    /**
     * Number of activities started but not yet stopped.
     */
    private var countActivity = 0

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Core.updateNotificationChannels()
    }

    override fun onCreate() {
        super.onCreate()
        // Runs in every process, before the main-process check.
        Core.init(this, MainActivity::class)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        if (isMainProcess()) {
            Realm.init(this)
            MobileAds.initialize(this) {}

            lifecycle()
        }
    }

    override fun getWorkManagerConfiguration(): androidx.work.Configuration {
        return Core.getWorkManagerConfiguration()
    }

    /**
     * The main process is the one whose name equals the package name; secondary processes carry a
     * ":" suffix and fail this match. Returns false if no entry matches.
     */
    private fun isMainProcess(): Boolean {
        val pid = Process.myPid()
        val activityManager = applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningAppProcesses = activityManager.runningAppProcesses
        for (info in runningAppProcesses) {
            if (info.pid == pid && applicationContext.packageName == info.processName) {
                return true
            }
        }

        return false
    }

    private fun lifecycle() {
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
            override fun onActivityDestroyed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
            override fun onActivityStarted(activity: Activity) {
                ++countActivity
                // Reset on every start; it becomes true only in the warm-start branch below.
                PreferencesUtil.saveData(activity, "shouldShowLaunch", false)
                // A count of 1 means the first activity has come back after the app was in the
                // background.
                if (countActivity == 1 && isRunInBackground) {
                    isRunInBackground = false
                    val isFullShowed = MobileAdsManager.getInstance().isFullscreenAdShow
                    val current = System.currentTimeMillis()
                    // Defaults to 0 if no time was ever saved, which makes the duration far exceed
                    // 2000.
                    val backgroundTime = PreferencesUtil.getData(activity, "InBackgroundTime", 0L) as Long
                    val duration = current - backgroundTime
                    // Example: stopped at 10000 and restarted at 13500 gives 3500 > 2000, so the
                    // launch screen opens; restarted at 11500 gives 1500, so nothing happens.
                    // Skipping WelcomeActivity keeps it from opening itself.
                    if (duration > 2000 && !isFullShowed && activity !is WelcomeActivity) {
                        PreferencesUtil.saveData(activity, "shouldShowLaunch", true)
                        activity.startActivity(Intent(activity, WelcomeActivity::class.java).apply {
                            putExtra("warmStart", true)
                        })
                    }
                }
            }

            override fun onActivityStopped(activity: Activity) {
                --countActivity
                if (countActivity <= 0 && !isRunInBackground) {
                    isRunInBackground = true
                    PreferencesUtil.saveData(activity, "InBackgroundTime", System.currentTimeMillis())
                }
            }
        })
    }
}
