package com.valtavo.hot.util.server

import android.content.Context

/**
 * Holds the VPN status the screens show; every status set is passed on to statusListener.
 */
class VpnStatusManager private constructor() {

    companion object {

        @Volatile
        private var manager: VpnStatusManager? = null

        fun getInstance(context: Context): VpnStatusManager {
            return manager ?: synchronized(this) {
                manager ?: VpnStatusManager().also { manager = it }
            }
        }
    }

    interface StatusListener {
        fun onStatusChanged(status: Status)
    }

    var statusListener: StatusListener? = null

    var currentStatus: Status = Status.Idle
        set(value) {
            field = value
            statusListener?.onStatusChanged(value)
        }

    val isServerConnected: Boolean
        get() = currentStatus == Status.Connected

    val isConnectingOrStopping: Boolean
        get() = currentStatus == Status.Connecting || currentStatus == Status.Stopping

    fun heartbeatStop() {
        // No heartbeat is ever started, so there is nothing to stop.
    }
}
