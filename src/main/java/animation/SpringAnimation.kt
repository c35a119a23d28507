/*
 * Adapts a shared spring solver to the Animation2 interface. Each value or velocity query first
 * sets the solver's final position to the target. It then advances from the start value and
 * velocity by the elapsed whole milliseconds and unpacks the first or the second float of the
 * result.
 */
package animation

/**
 * Float animation driven by a physics spring.
 */
internal class SpringAnimation internal constructor(
    private val dampingRatio: Float = 1f,
    private val stiffness: Float = 1500f,
    private val velocityThreshold: Float = 0.01f
) : Animation2 {
    private val solver = SpringSolver(1f).apply { setDampingRatio(dampingRatio) }.apply { setStiffness(stiffness) }

    override fun initialVelocity(initialValue: Float, targetValue: Float, initialVelocity: Float): Float = 0f

    override fun getValueAtNanos(
        playTimeNanos: Long,
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ): Float {
        // Integer division truncates, so 1_999_999 ns counts as 1 ms.
        val playTimeMillis = playTimeNanos / 1_000_000
        solver.setFinalPosition(targetValue)
        return solver.updateValues(
            initialValue,
            initialVelocity,
            playTimeMillis
        ).unpackFirst()
    }

    override fun getVelocityAtNanos(
        playTimeNanos: Long,
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ): Float {
        val playTimeMillis = playTimeNanos / 1_000_000
        solver.setFinalPosition(targetValue)
        return solver.updateValues(
            initialValue,
            initialVelocity,
            playTimeMillis
        ).unpackSecond()
    }

    /**
     * Velocity and displacement are divided by the threshold, so start 0 and target 1 with
     * threshold 0.01 give a displacement of -100. The millisecond estimate is then scaled back to
     * nanoseconds.
     */
    override fun getDurationNanos(
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ): Long =
        1_000_000 * SpringMath.estimateDurationMillis(
            solver.getStiffness(),
            solver.getDampingRatio(),
            initialVelocity / velocityThreshold,
            (initialValue - targetValue) / velocityThreshold,
            1f
        )
}
