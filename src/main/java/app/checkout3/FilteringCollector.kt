/*
 * Turns each combined state into a load result for the downstream collector. If any items survive
 * filtering, it puts them into the item list; it then resolves a payment action and maps the items
 * with the session total and currency into legal-info data. The state prepared from that data is
 * emitted together with the source value. Every emission reads the repository's accessors again,
 * so the item list, session and resources can differ between emissions.
 */
package app.checkout3

import app.payment2.BankAdapterLoader
import common.orZero
import kotlinx.coroutines.flow.FlowCollector
import payment.AnalyticsEvents
import payment.BankType
import app.payment8.PaymentMethod

internal fun TransferRepository.filteringCollector(
    downstream: FlowCollector<LoadResult>
): FlowCollector<CombinedState> = object : FlowCollector<CombinedState> {
    override suspend fun emit(value: CombinedState) {
        val newItems = value.items.filterNot {
            it is PaymentMethod.YandexPaymentMethod
        }
        // When filtering leaves no items, the list keeps its previous items, and the selection
        // reset and the event are both skipped.
        if (newItems.isNotEmpty()) {
            itemList()?.setItems(newItems)
            if (value.changed) {
                eventTracker().track(
                    AnalyticsEvents.factory()
                        .bankShown(BankType.YANDEX_BANK, false)
                )
                
                itemList()?.setSelection(0)
            }
        }
        // Without a supplied action, try to load one when actions are enabled
        val action = if (isActionEnabled() && value.action == null) {
            BankAdapterLoader
                .warmUp()
                ?.getOrNull()
        } else value.action

        val buttonOptions = resources()
        val analytics = itemList()
        // If no item list is attached, the source falls back to zero.
        val analyticsEvents = analytics?.selection().orZero()
        val flag = value.flag
        val total = session()?.config?.total
        val currency = session()?.config?.currency
        // The action becomes null whenever actions are disabled, whether it was supplied or
        // loaded.
        val action2 = action.takeIf {
            isActionEnabled()
        }
        val str = useAmountSource()
        val stripTagsAnalyticsManager = eventTracker()
        val mapped = LegalInfoMapper.map(
            items = value.items,
            resourceProvider = buttonOptions,
            source = analyticsEvents,
            flags = flag,
            pricePattern = total,
            currency = currency,
            paymentAction = action2,
            amountSource = str,
            formatter = formatter(),
            analyticsManager = stripTagsAnalyticsManager
        )
        val state = prepareState(mapped)
        downstream.emit(
            LoadResult(
                state, value
            )
        )
    }
}
