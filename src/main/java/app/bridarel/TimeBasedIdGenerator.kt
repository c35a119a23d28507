package app.bridarel

open class TimeBasedIdGenerator(private val timeProvider: FormStateListener) : ArgumentSpec {
    private var counter: Long = 0.toLong()

    private fun incrementCounter() {
        counter += 1.toLong()
    }

    // The running counter keeps ids distinct when the clock has not moved
    override fun getId(): Long {
        incrementCounter()
        // With time 1000 and counter 3 the id is 1003; the counter is never reset.
        return timeProvider.currentTime() + counter
    }
}
