package coroutine

import kotlin.coroutines.cancellation.CancellationException

/** runCatching that lets a coroutine's cancellation through instead of holding it as a failure. */
internal inline fun <T> runCatchingSafely(block: () -> T): Result<T> =
    try {
        Result.success(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
