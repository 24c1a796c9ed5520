/*
 * Shows either the privacy policy or the terms of service as styled text under a top bar. Callers
 * use showProtocol, which stores the choice in a companion flag and then starts the activity.
 * initContentView picks the title from that flag, and initContentData loads the matching raw HTML
 * resource. The flag is shared by every instance, so it has to be set before launch.
 */
package com.valtavo.hot.ui.page

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder

import androidx.core.text.HtmlCompat

import com.free.fast.hot.vpn.R
import com.valtavo.hot.databinding.ActivityProtocolBinding
import com.valtavo.hot.ui.base.TopBarActivity

class ProtocolActivity : TopBarActivity() {
    companion object {
        /**
         * Defaults to true, so a launch that never called setShowPrivacy shows the privacy policy.
         */
        private var showPrivacy = true

        fun setShowPrivacy(show: Boolean) {
            showPrivacy = show
        }

        fun showProtocol(context: Activity, show: Boolean) {
            setShowPrivacy(show)
            context.startActivity(Intent(context, ProtocolActivity::class.java))
        }
    }

    private lateinit var binding: ActivityProtocolBinding
    override fun getContentView(): Int = R.layout.activity_protocol
    override fun initContentView(savedInstanceState: Bundle?) {
        binding = getContentViewBinding()
        setTitleTxt(if (showPrivacy) R.string.privacy_policy else R.string.terms_of_service)
    }

    override fun initContentData(savedInstanceState: Bundle?) {
        binding.tvProtocol.text =
            getProtocolContent(if (showPrivacy) R.raw.privacy_policy else R.raw.terms_of_service)
    }

    // Reads an HTML raw resource and renders it as styled text
    private fun getProtocolContent(srcId: Int): SpannableStringBuilder {
        val inputStream = resources.openRawResource(srcId)
        val content =
            inputStream.bufferedReader().use { it.readText() }
        return SpannableStringBuilder(
            HtmlCompat.fromHtml(
                content, HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM
            )
        )
    }
}
