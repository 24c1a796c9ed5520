/*
 * Five states with no transitions enforced here: Idle, Connecting, Connected, Stopping, Stopped.
 */
package com.valtavo.hot.util.server

enum class Status {
    Idle,
    Connecting,
    Connected,
    Stopping,
    Stopped;
}
