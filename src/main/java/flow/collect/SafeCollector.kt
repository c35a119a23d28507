/*
 * Provides the collector-wrapping helper and emitWithContext. emitWithContext runs a suspend block
 * under a given coroutine context without dispatching, with thread-context elements installed for
 * the call.
 */
package flow.collect

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.threadContextElements
import kotlinx.coroutines.internal.updateThreadContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

internal fun <T> FlowCollector<T>.safeCollector(context: CoroutineContext): FlowCollector<T> = safeCollectorOf(context)
/**
 * SendingCollector and ThreadSafeCollector are returned as they are; any other collector is
 * wrapped.
 */
private fun <T> FlowCollector<T>.safeCollectorOf(context: CoroutineContext): FlowCollector<T> = when (this) {
    is SendingCollector -> this
    is ThreadSafeCollector -> this
    else -> SafeFlowCollector(this, context)
}
/**
 * The default countOrNull is computed from context on every call; callers that emit repeatedly can
 * pass a precomputed value.
 */
internal suspend fun <V> emitWithContext(
    context: CoroutineContext,
    value: V,
    countOrNull: Any? = threadContextElements(context),
    block: suspend (V) -> Unit
): Unit = suspendCoroutineUninterceptedOrReturn { uCont ->
    val oldState = updateThreadContext(context, countOrNull)
    try {
        // Runs the block in the caller's frame, but with [context] as its coroutine context.
        block.startCoroutineUninterceptedOrReturn(value, ContextContinuation(uCont, context))
    } finally {
        // Runs both when the block finishes or throws and when it suspends and returns early, so
        // the thread state is put back before control leaves this frame.
        restoreThreadContext(context, oldState)
    }
}
