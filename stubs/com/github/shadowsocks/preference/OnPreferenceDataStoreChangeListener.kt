// Stand-in for the VPN core's settings-change listener, written from this app's caller (MainActivity).
package com.github.shadowsocks.preference

import androidx.preference.PreferenceDataStore

interface OnPreferenceDataStoreChangeListener {
    fun onPreferenceDataStoreChanged(store: PreferenceDataStore, key: String)
}
