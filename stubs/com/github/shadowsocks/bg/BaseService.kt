// Stand-in for the VPN core's background service, written from this app's callers (MainActivity): it walks
// through the states without building a tunnel and tells every bound callback on the main thread.
package com.github.shadowsocks.bg

import android.os.Handler
import android.os.Looper
import com.github.shadowsocks.Core
import com.github.shadowsocks.aidl.IShadowsocksService
import com.github.shadowsocks.aidl.ShadowsocksConnection

object BaseService {
    enum class State { Idle, Connecting, Connected, Stopping, Stopped }

    var state = State.Idle
        private set
    internal val callbacks = LinkedHashSet<ShadowsocksConnection.Callback>()
    internal val binder = object : IShadowsocksService {
        override fun getState() = BaseService.state.ordinal
    }

    internal fun post(step: () -> Unit) = Handler(Looper.getMainLooper()).post { step() }

    internal fun reset() {
        state = State.Idle
        callbacks.clear()
    }

    internal fun start() {
        if (state == State.Idle || state == State.Stopped) move(State.Connecting, State.Connected)
    }

    internal fun stop() {
        if (state == State.Connecting || state == State.Connected) move(State.Stopping, State.Stopped)
    }

    private fun move(vararg steps: State) = steps.forEach { step ->
        state = step
        val name = Core.profile?.name
        post { callbacks.toList().forEach { it.stateChanged(step, name, null) } }
    }
}
