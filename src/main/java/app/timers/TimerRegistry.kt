/*
 * Keeps at most one countdown per tag. Starting a tag again replaces its running timer, and a
 * timer's entry is dropped once it finishes.
 */
package app.timers

import android.os.CountDownTimer
import com.yandex.xplat.common.Log2

class TimerRegistry {

    private val timers = mutableMapOf<String, CountDownTimer?>()

    fun cancelAll() {
        timers.values.forEach { it?.cancel() }
        timers.clear()
    }

    fun cancel(timerTag: String) {
        timers.remove(timerTag)?.cancel()
    }

    fun start(
        timerTag: String,
        timerSeconds: Long,
        onFinish: () -> Unit,
    ) {
        if (timerTag.isBlank()) {
            Log2.info("Failed to init timer. Argument timerTag is blank $timerTag")
            return
        }
        cancel(timerTag)

        // Converts seconds to milliseconds and ticks once per second, e.g. 5 gives a 5000 ms
        // timer.
        timers[timerTag] = object : CountDownTimer(timerSeconds * 1000, 1_000) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                // Removes its own entry before calling back, so the callback may start the same
                // tag again.
                this@TimerRegistry.cancel(timerTag)
                onFinish.invoke()
            }
        }.apply { start() }
    }
}
