// Stand-in for the VPN core's dialog helper, written from this app's callers (BaseActivity, NetSubscriber,
// VpnListActivity).
package com.github.shadowsocks.plugin

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

fun DialogFragment.showAllowingStateLoss(manager: FragmentManager, tag: String?) {
    manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
}
