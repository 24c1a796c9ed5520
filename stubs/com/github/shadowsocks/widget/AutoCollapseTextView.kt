// Stand-in for the VPN core's text widget, written from this app's caller (activity_protocol layout and
// ActivityProtocolBinding).
package com.github.shadowsocks.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class AutoCollapseTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextView(context, attrs)
