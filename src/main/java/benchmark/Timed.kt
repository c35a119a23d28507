package benchmark

/**
 * Something that measured a span of time, in nanoseconds.
 */
interface Timed {
    val elapsedTime: Long
}
