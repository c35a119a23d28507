package app.bridarel

import com.yandex.xplat.common.EventTracker

open class TimeBasedIdGenerator(private val timeProvider: FormStateListener) : ArgumentSpec {
    private var counter: Long = EventTracker.toLong(0)

    private fun incrementCounter() {
        counter += EventTracker.toLong(1)
    }

    // The running counter keeps ids distinct when the clock has not moved
    override fun getId(): Long {
        incrementCounter()
        // With time 1000 and counter 3 the id is 1003; the counter is never reset.
        return timeProvider.currentTime() + counter
    }
}
