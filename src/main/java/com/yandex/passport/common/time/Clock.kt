package com.yandex.passport.common.time

/**
 * A point or span of time, held in milliseconds: backend timestamps (seconds on the wire), poll
 * periods, skip times.
 */
data class Clock(val millis: Long) {

    /** Whole seconds, as the backend writes them. */
    constructor(seconds: Int) : this(seconds * 1000L)

    val seconds: Long get() = millis / 1000

    fun isAfter(other: Clock): Boolean = millis > other.millis

    companion object {
        @JvmField
        val ZERO = Clock(0L)

        @JvmStatic
        fun of(seconds: Int): Clock = Clock(seconds)

        @JvmStatic
        fun now(): Clock = Clock(System.currentTimeMillis())

        /** A poll interval of [pollS] seconds, in milliseconds. */
        @JvmStatic
        fun duration(pollS: Int): Long = pollS * 1000L
    }
}
