/*
 * Drives periodic metric uploads on top of RunnableScheduler, choosing the delay before the next
 * run from the upload outcome. Each failure uses the current backoff and then raises it; a success
 * resets the backoff and reschedules after the short restart delay.
 */
package com.yandex.pulse.metrics

import com.yandex.pulse.utils.RunnableScheduler
import java.util.concurrent.TimeUnit

class UploadScheduler(uploadCallback: Runnable) : RunnableScheduler(uploadCallback) {
    private var backoffMillis: Long = INITIAL_BACKOFF

    fun scheduleNextUpload() {
        start(UPLOAD_INTERVAL)
    }

    fun stopAndScheduleRestart() {
        stop()
        taskDone(RESTART_DELAY)
    }

    fun onUploadFinished(uploadSuccess: Boolean) {
        if (!uploadSuccess) {
            taskDone(backoffMillis)
            // The backoff grows with each failure, from 15000 ms to 16500, then 18150, until it
            // reaches the 10-minute cap.
            backoffMillis = computeBackoff(backoffMillis)
        } else {
            backoffMillis = INITIAL_BACKOFF
            taskDone(RESTART_DELAY)
        }
    }

    companion object {
        private val UPLOAD_INTERVAL: Long = TimeUnit.SECONDS.toMillis(15)
        private val maxBackoff: Long = TimeUnit.MINUTES.toMillis(10)
        private val RESTART_DELAY: Long = TimeUnit.SECONDS.toMillis(3)
        private val INITIAL_BACKOFF: Long = TimeUnit.SECONDS.toMillis(15)

        // Grows the backoff by 10%, capped at maxBackoff (also on overflow).
        private fun computeBackoff(backoff: Long): Long {
            val newBackoff: Long = (backoff * 1.1).toLong()
            return if (newBackoff < 0 || newBackoff > maxBackoff) {
                maxBackoff
            } else {
                newBackoff
            }
        }
    }
}
