/*
 * Enumerates synchronization kinds; all() returns a set containing only PASSPORT.
 */
package com.yandex.plus.pay.api.model

public enum class SyncType {
    PASSPORT;

    companion object {
        fun all(): Set<SyncType> = setOf(PASSPORT)
    }
}
