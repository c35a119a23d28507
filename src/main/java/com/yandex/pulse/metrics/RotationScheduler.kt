/*
 * Runs the rotation callback through RunnableScheduler: startRotation passes a fixed 15-second
 * interval to start, and reportTaskDone hands the interval from IntervalCallback to taskDone.
 */
package com.yandex.pulse.metrics

import com.yandex.pulse.utils.RunnableScheduler
import java.util.concurrent.TimeUnit

/**
 * Clients of [RotationScheduler] class should call [reportTaskDone] method when rotation is complete.
 */
class RotationScheduler(
    rotationCallback: Runnable,
    private val intervalCallback: IntervalCallback
) : RunnableScheduler(rotationCallback) {

    fun reportTaskDone() {
        // The interval is read on every call, so it may differ between rotations.
        taskDone(intervalCallback.intervalMillis)
    }

    fun startRotation() {
        super.start(ROTATION_INTERVAL_MS)
    }

    interface IntervalCallback {
        val intervalMillis: Long
    }

    companion object {
        private val ROTATION_INTERVAL_MS = TimeUnit.SECONDS.toMillis(15)
    }
}
