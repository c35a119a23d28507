/*
 * Handles each load result by storing and applying a serialized state, refreshing the items and
 * then tracking a select-screen event.
 */
package app.checkout3

import bridarel.GlobalParamsProvider2
import kotlinx.coroutines.flow.FlowCollector
import payment.AnalyticsEvents
import payment.CardScreenType

internal class ItemCollector(
    private val repository: TransferRepository
) : FlowCollector<LoadResult> {

    public override suspend fun emit(value: LoadResult) {
        collectItem(value) 
    }

    private suspend fun collectItem(result: LoadResult) {
        val description = result.config?.description
        val selectedWithTitle = result.state.copy(
            priceFraction = description
        )
        // Only the serialized copy carries the config description as priceFraction; applyResponse
        // still receives the unmodified state alongside the JSON.
        val json = repository.stateSerializer().serialize(selectedWithTitle)
        repository.storeResponse(json)
        repository.applyResponse(json, result.state)
        repository.updateItems(result.items, result.config, result.flag)
        // Tracked after all updates, once for each result.
        repository.eventTracker().track(
            GlobalParamsProvider2
                .withGlobalParams(
                    AnalyticsEvents.factory().screenShown(
                        CardScreenType.SELECT
                    )
                )
        )
    }
}
