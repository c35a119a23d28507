package com.yandex.passport.data.network.core

import java.util.concurrent.ConcurrentHashMap

/**
 * Remembers master tokens that the backend no longer honours (tombstones) with the source that
 * retired them; a token is keyed by its value, or by its account's uid where only that is known.
 */
class MasterTokenTombstoneManager {
    private val tombstones = ConcurrentHashMap<String, String>()

    /** True when the token was not tombstoned before; a null token is never stored. */
    fun tombstone(token: String?, source: String = ""): Boolean {
        if (token == null) return false
        return tombstones.put(token, source) == null
    }

    fun tombstone(uid: Long, source: String = ""): Boolean = tombstone("uid:$uid", source)
}
