// Stand-in for the VPN core's entry point, written from this app's callers (BaseApplication, MainActivity,
// MobileAdsManager, PackageUtil, EventReport, LogReportManager, BindingAdapterUtils). No tunnel is built.
package com.github.shadowsocks

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import androidx.work.Configuration
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.database.PrivateDatabase
import com.github.shadowsocks.database.Profile
import kotlin.reflect.KClass

object Core {
    lateinit var app: Application
    internal var profile: Profile? = null

    fun init(app: Application, configureClass: KClass<out Any>) {
        this.app = app
        // A new process starts with the service idle and nothing bound.
        BaseService.reset()
        updateNotificationChannels()
    }

    fun updateNotificationChannels() {
        app.getSystemService(NotificationManager::class.java).createNotificationChannel(
            NotificationChannel("service-vpn", "VPN service", NotificationManager.IMPORTANCE_LOW))
    }

    fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    fun switchProfile(id: Long) {
        profile = PrivateDatabase.profileDao[id]
    }

    fun startService() = BaseService.start()

    fun stopService() = BaseService.stop()
}
