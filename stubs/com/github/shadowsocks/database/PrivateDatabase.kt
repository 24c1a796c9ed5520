// Stand-in for the VPN core's profile database, written from this app's callers (MainActivity, Core): keeps
// profiles by id in memory.
package com.github.shadowsocks.database

object PrivateDatabase {
    val profileDao = ProfileDao()
}

class ProfileDao {
    private val profiles = HashMap<Long, Profile>()

    fun create(profile: Profile): Profile {
        profiles[profile.id] = profile
        return profile
    }

    operator fun get(id: Long) = profiles[id]
}
