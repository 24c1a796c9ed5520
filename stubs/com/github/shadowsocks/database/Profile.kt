// Stand-in for the VPN core's server profile, written from this app's caller (MainActivity.startServer).
package com.github.shadowsocks.database

class Profile(
    val id: Long,
    val name: String?,
    val host: String,
    val remotePort: Int,
    val password: String,
    val method: String
)
