package app.ui.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope

import java.util.concurrent.CancellationException
import java.util.concurrent.Future

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 以可中断的方式等待一个 Future 完成。
 * 当协程被取消时，Future 也将被取消。
 *
 * @param future 要等待的 Future。
 * @return 返回 Future 的结果。
 */
suspend fun <T> awaitFuture(future: Future<T>): T? = coroutineScope {
    // Launch a separate coroutine that cancels the future when the scope is cancelled
    val job = launch {
        // This never resumes on its own. It only exists to run the cancellation hook below when
        // the enclosing scope is cancelled.
        suspendCancellableCoroutine<Unit> { cancellableContinuation ->
            cancellableContinuation.invokeOnCancellation {
                if (!future.isDone) {
                    future.cancel(true)
                }
            }
        }
    }

    // On cancellation, runInterruptible interrupts the thread blocked in get(). The watcher job
    // must be cancelled before returning, or coroutineScope would wait on it forever.
    runInterruptible {
        // Wait for the future to complete
        val result = future.get()
        // Cancel the monitoring job once the future completes
        job.cancel()
        result
    }
}

/**
 * 取消整个范围
 */
fun CoroutineScope.cancelScope(message:String? = null) = coroutineContext.cancel(message?.let {
    // The kotlinx CancellationException is an alias of this class. A null message cancels without
    // a custom cause.
    CancellationException(it)
})

/**
 * 获取与 Fragment 的视图生命周期相关联的 CoroutineScope。
 * Fragment 的视图被销毁时，协程也会被取消。
 *
 * @return 返回与 Fragment 的视图生命周期相关联的 CoroutineScope。
 */
val Fragment.viewLifecycleScope: LifecycleCoroutineScope
    get() = viewLifecycleOwner.lifecycleScope

/**
 * 处理并发执行异步操作的扩展函数
 */
suspend inline fun <T, R> Collection<T>.mapConcurrently(
    scope: CoroutineScope,
    crossinline block: suspend CoroutineScope.(T) -> R
): List<R> = this.map { item ->
    scope.async {
        // The block runs with the outer scope as receiver, not the async's own scope. awaitAll
        // fails on the first failed item, and an empty collection gives an empty list.
        scope.block(item)
    }
}.awaitAll()

/**
 * 带重试机制的协程
 */
suspend fun <T> retryWithBackoff(
    times: Int,
    initialDelay: Long,
    maxDelay: Long,
    factor: Double,
    retryCondition: ((Throwable) -> Unit)?,
    block: suspend () -> T
): T {
    var currentDelay = initialDelay
    // times is the total number of attempts, so times <= 1 makes a single call. Example:
    // initialDelay 100, factor 2, maxDelay 500 waits 100, 200, 400, 500.
    repeat(times - 1) {
        try {
            return block()
        } catch (e: TimeoutCancellationException) {
            retryCondition?.invoke(e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            retryCondition?.invoke(e)
        }
        delay(currentDelay)
        currentDelay = (currentDelay * factor).toLong().coerceAtMost(maxDelay)
    }
    // An exception from this last attempt reaches the caller.
    return block() // 最后一次尝试
}

/**
 * 延迟指定时间后执行 onTimeout 的协程启动器
 */
fun CoroutineScope.launchWithTimeout(
    timeoutMillis: Long,
    onTimeout: suspend CoroutineScope.() -> Unit
) = this.launch {
    // Cancelling the returned Job before the delay ends skips onTimeout.
    delay(timeoutMillis)
    onTimeout()
}
