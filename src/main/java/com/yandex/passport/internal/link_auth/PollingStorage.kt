package com.yandex.passport.internal.link_auth

import android.content.Context
import com.yandex.passport.common.Clock

/**
 * How many magic-link tracks this device asked for, kept across restarts, so that link sign-in
 * asks the backend within its limits: [ONE_TIME_LIMIT] tracks in any [ONE_TIME_WINDOW_MS], and
 * [DAILY_LIMIT] in any day.
 */
internal class PollingStorage(context: Context, private val clock: Clock) {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /** The times the tracks of the last day were saved at, oldest first. */
    private fun savedTimes(): List<Long> {
        val dayAgo = clock.now() - DAY_MS
        return preferences.getString(KEY_TIMES, null).orEmpty().split(',')
            .mapNotNull { it.toLongOrNull() }.filter { it > dayAgo }
    }

    fun isOneTimeLimitAvailable(): Boolean {
        val windowStart = clock.now() - ONE_TIME_WINDOW_MS
        return savedTimes().count { it > windowStart } < ONE_TIME_LIMIT
    }

    fun isDailyLimitAvailable(): Boolean = savedTimes().size < DAILY_LIMIT

    /** Counts one more track, now. */
    fun saveTrack() {
        preferences.edit().putString(KEY_TIMES, (savedTimes() + clock.now()).joinToString(",")).apply()
    }

    private companion object {
        const val PREFERENCES_NAME = "passport_link_auth"
        const val KEY_TIMES = "track_times"
        const val ONE_TIME_LIMIT = 3
        const val ONE_TIME_WINDOW_MS = 60_000L
        const val DAILY_LIMIT = 20
        const val DAY_MS = 24 * 60 * 60 * 1000L
    }
}
