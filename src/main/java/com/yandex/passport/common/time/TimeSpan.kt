package com.yandex.passport.common.time

/** A length of time given in hours. */
data class TimeSpan(val hours: Long) {
    fun toMillis(): Long = hours * 60 * 60 * 1000
}
