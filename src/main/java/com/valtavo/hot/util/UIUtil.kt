/*
 * Helpers that stretch a bar's height by the status bar height, read that height, open a text
 * share chooser, and map a code string to a mipmap icon with a fallback.
 */
package com.valtavo.hot.util

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import com.free.fast.hot.vpn.R
import java.util.Locale

object UIUtil {
    fun changeHeight(toolbar: ViewGroup) {
        // Uses the app's title bar height dimension as the base before the status bar height is
        // added.
        changeHeight(
            toolbar,
            toolbar.context
                .resources
                .getDimensionPixelSize(R.dimen.main_title_bar_height)
        )
    }

    /**
     * The final height is the given height plus the status bar height, so 56 px with a 24 px
     * status bar gives 80 px and the bar's content sits below the status bar.
     */
    fun changeHeight(toolbar: ViewGroup, height: Int) {
        val layoutParams = toolbar.layoutParams
        layoutParams.height = height + getStatusBarHeight(toolbar.context)
        toolbar.layoutParams = layoutParams
    }

    fun getStatusBarHeight(context: Context): Int {
        var result = 0
        // Looks up the platform's own dimension by name; getIdentifier returns 0 when it is
        // absent, so such devices get a height of 0.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = context.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    fun shareText(context: Context, text: String?, title: String?) {
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, title)
        sharingIntent.putExtra(Intent.EXTRA_TEXT, text)
        // The title is used both as the subject extra and as the chooser's heading.
        context.startActivity(Intent.createChooser(sharingIntent, title))
    }

    @DrawableRes
    fun getResource(ctx: Context, code: String?): Int {
        @DrawableRes
        val defValue = R.mipmap.ic_servers_smart
        var res = 0
        if (!code.isNullOrEmpty()) {
            // Resource names are lowercase, so a code such as "US" looks up mipmap "us";
            // Locale.ROOT keeps the lowercasing the same whatever the device language.
            res = ctx.resources.getIdentifier(code!!.lowercase(Locale.ROOT), "mipmap", ctx.packageName)
        }
        // A null, empty or unmatched code all fall back to defValue.
        return if (res != 0) res else defValue
    }

}
