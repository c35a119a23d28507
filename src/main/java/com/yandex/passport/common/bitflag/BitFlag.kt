package com.yandex.passport.common.bitflag

/**
 * A value that owns one bit of an Int mask; see [BitFlags].
 */
interface BitFlag {
    val flag: Int
}
