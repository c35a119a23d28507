package com.yandex.passport.common.util

/**
 * 1 for true, 0 for false (as a Parcel stores booleans).
 */
val Boolean.asInt: Int
    get() = if (this) 1 else 0
