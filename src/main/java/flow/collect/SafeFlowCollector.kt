package flow.collect

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.internal.threadContextElements
import kotlin.coroutines.CoroutineContext

/**
 * Forwards every value to the wrapped collector with [context] as its coroutine context,
 * without dispatching.
 */
internal class SafeFlowCollector<T>(
    collector: FlowCollector<T>,
    private val context: CoroutineContext
) : FlowCollector<T> {
    /**
     * Counted once here and reused on every emit.
     */
    private val countOrNull = threadContextElements(context)
    /**
     * Built once, not per value.
     */
    private val collectCoroutine: suspend (T) -> Unit = { value -> collector.emit(value) }

    override suspend fun emit(value: T) {
        emitWithContext(context, value, countOrNull, collectCoroutine)
    }
}
