/*
 * A cold flow: each collect call runs the source through the repository's filtering collector into
 * the caller's collector.
 */
package app.checkout3

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilteringFlow(
    private val source: Flow<CombinedState>,
    private val repository: TransferRepository
) : Flow<LoadResult> {

    override suspend fun collect(collector: FlowCollector<LoadResult>) {
        source.collect(repository.filteringCollector(collector))
    }
}
