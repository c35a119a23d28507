package app.tracking

import android.os.SystemClock

/** Times how long the kit's screens stay in the foreground: resume starts the clock, pause adds the time since. */
class ScreenTracker private constructor() {
    private var resumedAt = -1L

    var foregroundMillis = 0L
        private set

    fun resume() {
        resumedAt = SystemClock.elapsedRealtime()
    }

    fun pause() {
        // A pause without a resume before it adds nothing.
        if (resumedAt >= 0) foregroundMillis += SystemClock.elapsedRealtime() - resumedAt
        resumedAt = -1L
    }

    companion object {
        val instance = ScreenTracker()
    }
}
