/*
 * Builds the payment-method state from checkout snapshots combined with the bank adapter's host
 * status. Each pair is first reduced to a private MethodsState, where the host status decides
 * whether editable cards are dropped and whether the list counts as refreshed, with one analytics
 * event per case. That state is then passed to the config callbacks, optionally joined with a bank
 * adapter warm-up error, rendered by buildCheckoutState and enriched with external SBP resources.
 */
package app.license

import checkout.Checkout.CheckoutSnapshot
import checkout.buildCheckoutState
import payment.AnalyticsEvents
import common.BankType
import common.EventReporter
import app.payment2.BankAdapterLoader
import app.payment2.PaymentMethodUtils
import core.normalizedToSingleton
import host.HostError
import host.HostErrorInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import app.payment8.PaymentMethod
import app.payment8.PaymentMethod.YandexPaymentMethod
import app.payment8.PaymentParams
import app.resources3.ResourceProvider
import app.license.PaymentMethodsController.PaymentMethodsConfig
import app.license.PaymentMethodsController.PaymentMethodsState

/** Реализация [PaymentMethodsController]: собирает состояние способов оплаты. */
class SbpMethodsRepository(
    private val provideExternalSbpResourcesUseCase: FetchExternalSbpResourcesUseCase,
    /** Доступ к локализованным ресурсам. */
    private val resourceProvider: ResourceProvider,
    /** Отчётность о событиях контроллера. */
    private val eventReporter: EventReporter
) : PaymentMethodsController {

    override suspend fun show(
        scope: CoroutineScope,
        flow: Flow<CheckoutSnapshot>,
        config: PaymentMethodsConfig
    ): Flow<PaymentMethodsState> {
        // combine emits only after both flows have produced a value, then again on each new value
        // from either, so a snapshot change or a host change rebuilds the state.
        val methodsFlow = combine(
            flow,
            BankAdapterLoader.rejectOutsideHost(scope)
        ) { state, hostError -> buildMethodsState(state, hostError, config.startPlusCardSyncingCallback) }
        // map runs the suspending fetchPaymentState for one state at a time, in order.
        return methodsFlow.map { methodsState ->
            fetchPaymentState(methodsState, config)
        }
    }

    /**
     * Holds the intermediate result for one snapshot; every builder in this class sets error to
     * null and both show flags to false.
     */
    private class MethodsState(
        val methods: List<PaymentMethod>,
        val isRefreshed: Boolean,
        val error: HostErrorInfo?,
        val bank: PaymentParams?,
        val isShowOther: Boolean,
        val isShowCards: Boolean
    )

    private fun buildMethodsState(
        state: CheckoutSnapshot,
        hostError: HostError,
        function: () -> Unit
    ): MethodsState {
        val methods = state.methods.toMutableList()
        /**
         * The first editable card chooses the path. With no editable card, the host status only
         * sets isRefreshed; with one, the host status may also prune the list.
         */
        val selectedMethod = methods.firstOrNull(PaymentMethodUtils::isEditableCard) ?: return handleHostStatus(
            hostError,
            methods,
            state.paymentParams,
            function
        )
        return buildStateAfterResult(state, hostError, methods, selectedMethod)
    }

    private fun buildStateAfterResult(
        state: CheckoutSnapshot,
        hostError: HostError,
        methods: List<PaymentMethod>,
        selectedMethod: PaymentMethod?
    ): MethodsState {
        var selectedMethod = selectedMethod
        val filteredMethods = methods.toMutableList()
        var isRefreshed = false

        // On Ok every editable card is removed, so [editableCard, sbp] becomes [sbp] with
        // isRefreshed true. On NotInHostError the list is kept whole and only the selection is
        // dropped.
        if (hostError == HostError.Ok) {
            filteredMethods.removeAll { PaymentMethodUtils.isEditableCard(it) }
            selectedMethod = null
            isRefreshed = true
            eventReporter.report(AnalyticsEvents.repository.successEvent())
        } else if (hostError is HostError.NotInHostError) {
            selectedMethod = null
            eventReporter.report(AnalyticsEvents.repository.notInHostEvent(hostError.host))
        }

        val finalMethods =
            if (selectedMethod == null) filteredMethods else listOf(selectedMethod) + filteredMethods

        return MethodsState(
            methods = finalMethods,
            isRefreshed = isRefreshed,
            error = null,
            bank = state.paymentParams,
            isShowOther = false,
            isShowCards = false
        )
    }

    private fun handleHostStatus(
        hostError: HostError,
        methods: MutableList<PaymentMethod>,
        paymentParams: PaymentParams?,
        function: () -> Unit
    ) = MethodsState(
        methods = methods,
        isRefreshed = when (hostError) {
            // This is the same Ok case as in buildStateAfterResult, but with no editable card
            // there is nothing to remove, so the list passes through unchanged.
            HostError.Ok -> {
                eventReporter.report(AnalyticsEvents.repository.successEvent())
                true
            }
            is HostError.NotInHostError -> {
                // Reports notInHostStatusEvent rather than notInHostEvent, which tells in
                // analytics whether an editable card was present.
                eventReporter.report(AnalyticsEvents.repository.notInHostStatusEvent(hostError.host))
                false
            }
        },
        error = null,
        bank = paymentParams,
        isShowOther = false,
        isShowCards = false
    )

    private suspend fun fetchPaymentState(
        state: MethodsState,
        config: PaymentMethodsConfig
    ): PaymentMethodsState {
        // Yandex methods are withheld only from setMethodsCallback, and an empty filtered list
        // skips the callbacks; buildCheckoutState below still receives the full list.
        val paymentMethods = state.methods.filter { it !is YandexPaymentMethod; }
        if (paymentMethods.isNotEmpty()) {
            config.setMethodsCallback(paymentMethods)
            if (state.isShowOther) {
                eventReporter.report(AnalyticsEvents.repository.yandexBankEvent(BankType.YANDEX_BANK, false))
                config.selectPaymentMethodCallback(0)
            }
        }

        var adapterError = state.error
        // The warm-up runs only when enabled and no error is held yet. A null from warmUp or from
        // getOrNull leaves adapterError null.
        if (config.isEnabled && state.error == null) {
            adapterError = BankAdapterLoader.warmUp()?.getOrNull()
        }

        // isProgress takes isRefreshed, and the adapter error is passed only when enabled;
        // paymentProvider() is read twice, once for total and once for currency.
        val paymentMethodsState = buildCheckoutState(
            methods = state.methods,
            resourceProvider = resourceProvider,
            selectedIndex = config.selectedIndexProvider().normalizedToSingleton,
            isProgress = state.isRefreshed,
            total = config.paymentProvider()?.params?.total,
            currency = config.paymentProvider()?.params?.currency,
            error = if (config.isEnabled) adapterError else null,
            yandexCallback = config.isLoading,
            id = config.id,
            eventReporter = eventReporter
        )

        // Only methodsState goes through the external SBP resource fetch; the other fields are
        // copied from the intermediate state.
        return PaymentMethodsState(
            methodsState = provideExternalSbpResourcesUseCase.fetch(paymentMethodsState),
            bank = state.bank,
            methods = state.methods,
            isRefreshed = state.isRefreshed,
            isShowCards = state.isShowCards,
            error = state.error
        )
    }
}
