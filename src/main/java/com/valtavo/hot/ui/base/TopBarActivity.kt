/*
 * Wraps each subclass's content inside a shared top-bar layout. It supplies activity_top_bar_base
 * as the base layout and inflates the subclass layout into its viewContent container. It raises
 * the toolbar height when the status bar is translucent, and wires the return button to finish.
 * Call order is the base initView then initContentView, followed by initContentData and then the
 * listener.
 */
package com.valtavo.hot.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.free.fast.hot.vpn.R
import com.valtavo.hot.databinding.ActivityTopBarBaseBinding
import com.valtavo.hot.util.UIUtil

abstract class TopBarActivity : BaseActivity() {

    private lateinit var activityTopBarBaseBinding: ActivityTopBarBaseBinding
    private lateinit var contentViewBinding: ViewDataBinding

    override fun initView(savedInstanceState: Bundle?) {
        // The cast holds because getLayoutId below returns activity_top_bar_base, whose generated
        // binding is this class.
        activityTopBarBaseBinding = getViewDataBinding()
        activityTopBarBaseBinding.apply {
            topLine.setBackgroundResource(R.color.light_gray)
        }

        // Attaching to the root places the subclass layout inside viewContent.
        contentViewBinding = DataBindingUtil.inflate(LayoutInflater.from(this@TopBarActivity), getContentView(), activityTopBarBaseBinding.viewContent, true)

        if (isFitsSystemWindows()) {
            // Uses the same condition as BaseActivity's translucent status bar, so the height
            // change only happens when the bar draws under the status area.
            UIUtil.changeHeight(getToolBar())
        }

        initContentView(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_top_bar_base
    }

    override fun initData(savedInstanceState: Bundle?) {
        initContentData(savedInstanceState)
        initListener()
    }

    abstract fun getContentView(): Int

    abstract fun initContentView(savedInstanceState: Bundle?)

    abstract fun initContentData(savedInstanceState: Bundle?)

    /**
     * Only valid after initView has run; before that the lateinit field throws on access.
     */
    open fun <T : ViewDataBinding> getContentViewBinding(): T {
        return contentViewBinding as T
    }

    /**
     * Open so subclasses can supply a different bar view for the height adjustment.
     */
    open fun getToolBar(): ViewGroup {
        return findViewById(R.id.top_bar)
    }

    private fun initListener() {
        activityTopBarBaseBinding.btnReturn.setOnClickListener { this.finish() }
    }

    open fun setTitleTxt(titleId: Int) {
        activityTopBarBaseBinding.tvTitle.setText(titleId)
    }
}
