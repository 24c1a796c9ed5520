// Stand-in for the VPN core's settings store, written from this app's caller (MainActivity).
package com.github.shadowsocks.preference

object DataStore {
    var connectAddress = ""
    var connectType = ""
}
