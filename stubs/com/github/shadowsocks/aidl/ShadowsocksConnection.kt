// Stand-in for the VPN core's service connection, written from this app's caller (MainActivity): binds a
// callback to the in-process service stand-in.
package com.github.shadowsocks.aidl

import android.content.Context
import com.github.shadowsocks.bg.BaseService

class ShadowsocksConnection(listenForDeath: Boolean) {
    interface Callback {
        fun stateChanged(state: BaseService.State, profileName: String?, msg: String?)
        fun onServiceConnected(service: IShadowsocksService)
        fun onServiceDisconnected()
        fun onBinderDied()
    }

    /** How often traffic is reported, in ms (0: off); this service reports no traffic. */
    var bandwidthTimeout = 0L
    private var callback: Callback? = null

    fun connect(context: Context, callback: Callback) {
        if (this.callback != null) return
        this.callback = callback
        BaseService.callbacks += callback
        BaseService.post { if (this.callback === callback) callback.onServiceConnected(BaseService.binder) }
    }

    fun disconnect(context: Context) {
        callback?.let { BaseService.callbacks -= it }
        callback = null
    }
}
