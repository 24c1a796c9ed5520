/*
 * Data-binding adapters for layout attributes: "version" sets a TextView's text with a fixed
 * prefix, and "serverLogo" resolves a name to a resource id.
 */
@file:JvmName("BindingAdapterUtils")

package com.valtavo.hot.ui

import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.github.shadowsocks.Core
import com.valtavo.hot.util.UIUtil

/**
 * Bound to the "version" attribute; shows "version " followed by the value.
 */
@BindingAdapter("version")
fun setVersionText(textView: TextView, version: String) {
    textView.text = "version " + version
}

@BindingAdapter("serverLogo")
fun setServerLogo(imageView: ImageView, name: String?) {
    // The nullable name is passed through unchanged, and the resulting id goes straight to
    // setImageResource.
    val resId = UIUtil.getResource(Core.app, name)
    imageView.setImageResource(resId)
}
