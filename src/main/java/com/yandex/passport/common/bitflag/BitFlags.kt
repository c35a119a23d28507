package com.yandex.passport.common.bitflag

/**
 * Helpers for [BitFlag] masks.
 */
object BitFlags {
    /** The bit of the given ordinal: 0 gives 1, 1 gives 2, 2 gives 4. */
    fun fromOrdinal(ordinal: Int): Int = 1 shl ordinal
}
