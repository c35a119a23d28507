package flow.collect

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.newCoroutineContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

/**
 * Channel-based flow over an [upstream] flow that collects the upstream directly, without a channel,
 * when no channel is required and the collecting coroutine's context allows it.
 */
internal abstract class ChannelFlow<T>(
    @JvmField protected val upstream: Flow<T>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlowBase<T>(context, capacity, onBufferOverflow) {

    override suspend fun collect(collector: FlowCollector<T>) {
        // Capacity -3 means no channel is required, so the channel can be skipped.
        if (capacity == -3) {
            // Caller context merged with this flow's context.
            val callerContext = coroutineContext
            val collectContext = callerContext.newCoroutineContext(context)
            // Same context: the upstream is collected inline in the caller.
            if (collectContext == callerContext) {
                flowCollect(collector)
                return
            }
            // Same interceptor, so no dispatch is needed; only the context differs.
            if (collectContext[ContinuationInterceptor] == callerContext[ContinuationInterceptor]) {
                // The collector is wrapped with the caller's context, so values reach it there
                // while the upstream runs in the merged context.
                collectWithContextUndispatched(collector, collectContext)
                return
            }
        }
        // A different interceptor, or any capacity other than -3, falls back to the channel path.
        super.collect(collector)
    }

    // Delivers the flow's values to collector.
    protected abstract suspend fun flowCollect(collector: FlowCollector<T>)

    /**
     * Values are sent into the producer's channel.
     */
    override suspend fun collectTo(scope: ProducerScope<T>) =
        flowCollect(SendingCollector(scope))

    // Collects in collectContext without dispatching; values are emitted back in the caller's context.
    private suspend fun collectWithContextUndispatched(
        collector: FlowCollector<T>,
        collectContext: CoroutineContext
    ) = emitWithContext(collectContext, collector.safeCollector(coroutineContext), block = { flowCollect(it) })

    override fun toString(): String = "$upstream -> ${super.toString()}"
}
