/*
 * Sets up a base screen: it registers with the default EventBus for the activity's lifetime,
 * inflates a data-binding layout chosen by the subclass, makes the status bar translucent and
 * dark, then calls initView and then initData. It treats the screen as active only between onStart
 * and onStop. It swallows ACTION_DOWN touches that come within 500 ms of the last accepted one. A
 * posted VersionBean shows an upgrade dialog, and both that dialog and the rate dialog open the
 * same store link.
 */
package com.valtavo.hot.ui.base

import android.app.ActivityManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.free.fast.hot.vpn.R
import com.github.shadowsocks.plugin.showAllowingStateLoss
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.valtavo.hot.data.entity.VersionBean
import com.valtavo.hot.ui.GeneralDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Set true in onStart and false in onStop; isActive also requires the activity not to be
     * finishing or destroyed.
     */
    private var isActivityActive = false
    private var viewDataBinding: ViewDataBinding? = null
    /**
     * Holds the time of the last accepted ACTION_DOWN; it is not moved by swallowed touches.
     */
    private var lastClickTime: Long = 0
    /**
     * Width of the fast-click window, in milliseconds, as compared against
     * System.currentTimeMillis differences.
     */
    private var minDelayTime = 500

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy; onEvent is the subscriber method that EventBus
        // finds on this class.
        EventBus.getDefault().register(this)
        // The binding must exist before initView runs, because subclasses such as TopBarActivity
        // fetch it there through getViewDataBinding.
        viewDataBinding = DataBindingUtil.setContentView(this, getLayoutId())

        if (isFitsSystemWindows()) {
            QMUIStatusBarHelper.translucent(this, ContextCompat.getColor(this, R.color.transparent))
        }

        QMUIStatusBarHelper.setStatusBarDarkMode(this)
        initView(savedInstanceState)
        initData(savedInstanceState)
    }

    /**
     * Casts the stored binding to whatever type the caller asks for, so T must match the binding
     * class generated for getLayoutId's layout.
     */
    open fun <T : ViewDataBinding> getViewDataBinding(): T {
        return viewDataBinding as T
    }

    protected abstract fun initView(savedInstanceState: Bundle?)

    abstract fun getLayoutId(): Int

    /**
     * 初始化数据
     *
     * @param savedInstanceState
     */
    abstract fun initData(savedInstanceState: Bundle?)

    fun isActive(): Boolean {
        return !isFinishing && !isDestroyed && isActivityActive
    }

    /**
     * Looks only at the top activity of the most recent task and matches by substring, so any
     * class name containing activityName counts as top.
     */
    fun isTopActivity(activityName: String): Boolean {
        val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val runningTaskInfo = activityManager.getRunningTasks(1)
        val cn = runningTaskInfo[0].topActivity!!

        Timber.d("isTopActivity = %s", cn.className)

        val isTop = cn.className.contains(activityName)
        Timber.d("isTop = $isTop")
        return isTop
    }

    override fun onStart() {
        super.onStart()
        isActivityActive = true
    }

    override fun onStop() {
        super.onStop()
        isActivityActive = false
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * MAIN delivery means a VersionBean posted from a background thread still shows its dialog on
     * the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bean: VersionBean) {
        upgrade(bean)
    }

    fun upgrade(bean: VersionBean) {
        val updateDialog = GeneralDialog(
                getString(R.string.title_upgrade),
                bean.contentEn,
                null,
                null,
                bean.type == 1, getString(R.string.btn_upgrade),
                {
                    openStore()
                }
        )
        updateDialog.showAllowingStateLoss(supportFragmentManager, "")
    }

    open fun isFitsSystemWindows(): Boolean {
        return true
    }

    /**
     * Only ACTION_DOWN is filtered; returning true consumes it before any view sees it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev!!.action == MotionEvent.ACTION_DOWN) {
            if (isFastClick()) {
                return true
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Example: a down at 1000 is accepted and stored; a down at 1300 is swallowed (300 < 500) and
     * lastClickTime stays 1000; a down at 1550 is accepted (550 ≥ 500).
     */
    open fun isFastClick(): Boolean {
        var interceptEvent = false
        val currentTime = System.currentTimeMillis()

        if (currentTime - lastClickTime < minDelayTime) {
            interceptEvent = true
        } else {
            lastClickTime = currentTime
        }

        return interceptEvent
    }

    fun showRateDialog() {
        val rateDialog = GeneralDialog(
                getString(R.string.rate_content),
                null,
                true,
                true,
                null,
                getString(R.string.go_to_rate),
                {
                    openStore()
                    it.cancel()
                }
        )

        rateDialog.showAllowingStateLoss(supportFragmentManager, "")
    }

    /**
     * Both dialogs' buttons end here; if no app can handle the store URL, startActivity throws and
     * a long toast is shown instead.
     */
    private fun openStore() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW).setData(Uri.parse(getString(R.string.url_store))))
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, "open google play failed", Toast.LENGTH_LONG).show()
        }
    }
}
