package com.valtavo.hot

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.ViewGroup
import android.widget.TextView
import apiserver.ApiServer
import com.free.fast.hot.vpn.R
import com.valtavo.hot.ui.page.MainActivity
import com.valtavo.hot.ui.page.WelcomeActivity
import com.valtavo.hot.util.PreferencesUtil
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app the way its host does: `mvn -B test -Dtest=StartApp` (not in the default test run). The API
 * stand-in serves on 127.0.0.1, the launcher activity runs its splash out, and the home screen is printed and
 * saved as target/home.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val api = ApiServer().start()
        val app = RuntimeEnvironment.getApplication()
        PreferencesUtil.saveData(app, "api_base_url", api.baseUrl)
        Host.registerAdvertisingIdService(app)
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, launcher).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, Host.nextStarted(welcome)).setup().get()
        Host.runUntil(2_000) { false }

        val servers = main.findViewById<ViewGroup>(R.id.btn_servers)
        println("server: " + Host.texts(servers).joinToString())
        println("button: " + main.findViewById<TextView>(R.id.btn_connect).text)
        println("version: " + Host.texts(main.window.decorView).first { it.startsWith("version") })

        val root = main.window.decorView
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(shot))
        File("target/home.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: target/home.png")
        api.stop()
    }
}
