package coroutine

import com.yandex.passport.internal.usecase.runCatchingCancellable

/** runCatching that lets a coroutine's cancellation through instead of holding it as a failure. */
internal inline fun <T> runCatchingSafely(block: () -> T): Result<T> = runCatchingCancellable(block)
