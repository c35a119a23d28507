/*
 * Sealed set of failure kinds exposed through a shared cause. Api and Unauthorized carry a code
 * and message and never have a cause. Network, Ssl and Parse wrap an optional throwable, while
 * Unknown always wraps a non-null one.
 */
package failure

sealed class Failure {
    abstract val cause: Throwable?

    data class Api(val code: Int, val message: String) : Failure() {
        // Typing cause as Nothing? means it can only ever be null.
        override val cause: Nothing? get() = null
    }

    data class Unauthorized(val code: Int, val message: String) : Failure() {
        override val cause: Nothing? get() = null
    }

    data class Network(val exception: Throwable?) : Failure() {
        override val cause: Throwable? get() = exception
    }

    data class Ssl(val exception: Throwable?) : Failure() {
        override val cause: Throwable? get() = exception
    }

    data class Parse(val exception: Throwable?) : Failure() {
        override val cause: Throwable? get() = exception
    }

    data class Unknown(val exception: Throwable) : Failure() {
        override val cause: Throwable get() = exception
    }
}
