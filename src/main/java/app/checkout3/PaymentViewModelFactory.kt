/*
 * Builds the payment screen's ViewModel and picks the implementation from the plusEnabled flag
 * rather than from the requested class. The constructor takes every dependency of both
 * implementations. The Plus branch alone uses the payment details, analytics, reinit, card
 * syncing, bank event, payment method and card payment use cases. The other branch alone uses
 * resourceProvider, paymentApi and getTopUpSumUseCase. Both branches share the select-method,
 * event reporter, SBP token, top-up check, coordinator and challenge flow dependencies.
 */
package app.checkout3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import paymentapi.PaymentApi
import app.flow.Flow2
import app.license.CoordinatorUseCase
import app.license.FetchPaymentDetailsUseCase
import app.license.FetchSelectMethodUseCase
import app.license.GetTopUpSumUseCase
import app.license.ObserveBankEventsUseCase
import app.license.PayByCardUseCase
import app.license.PaymentMethodsController
import app.license.PlusCardTopUpSyncingUseCase
import app.license.ReinitPaymentUseCase
import app.license.SbpCardsProvider
import app.license.SendAnalyticsForPaymentMethodUseCase
import app.license.TopUpProcessor2
import app.payment5.PayBySbpTokenUseCase
import app.resources3.ResourceProvider
import payment.EventReporter

/**
 * Dependencies are kept for the factory's lifetime, and each create call hands them to a new
 * instance.
 */
class PaymentViewModelFactory(
    private val fetchSelectMethodUsecase: FetchSelectMethodUseCase,
    private val eventReporter: EventReporter,
    private val resourceProvider: ResourceProvider,
    private val payBySbpTokenUseCase: PayBySbpTokenUseCase,
    private val paymentApi: PaymentApi,
    private val checkTopUpUseCase: TopUpProcessor2,
    private val getTopUpSumUseCase: GetTopUpSumUseCase,
    private val coordinatorUseCase: CoordinatorUseCase,
    private val finishChallengeFlow: Flow2,
    private val plusEnabled: Boolean,
    private val fetchPaymentDetailsUseCase: FetchPaymentDetailsUseCase,
    private val payByCardUseCase: PayByCardUseCase,
    private val reinitPaymentUseCase: ReinitPaymentUseCase,
    private val plusCardSyncingUseCase: SbpCardsProvider,
    private val plusCardTopUpSyncingUseCase: PlusCardTopUpSyncingUseCase,
    private val observeBankEventsUseCase: ObserveBankEventsUseCase,
    private val observePaymentMethodsUseCase: PaymentMethodsController,
    private val sendAnalyticsForPaymentMethodUseCase: SendAnalyticsForPaymentMethodUseCase,
) : ViewModelProvider.Factory {

    /**
     * The cast to T is unchecked, so asking for an unrelated class compiles and fails only where
     * the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is never consulted, so this flag alone decides which class is built.
        if (plusEnabled) {
            // The arguments are positional, so their order must match the PlusPaymentViewModel
            // constructor.
            return PlusPaymentViewModel(
                eventReporter,
                fetchPaymentDetailsUseCase,
                sendAnalyticsForPaymentMethodUseCase,
                reinitPaymentUseCase,
                plusCardSyncingUseCase,
                plusCardTopUpSyncingUseCase,
                payBySbpTokenUseCase,
                payByCardUseCase,
                checkTopUpUseCase,
                observeBankEventsUseCase,
                observePaymentMethodsUseCase,
                fetchSelectMethodUsecase,
                coordinatorUseCase,
                finishChallengeFlow
            ) as T
        } else {
            // TransferRepository is returned as the ViewModel whenever plusEnabled is false, and
            // its positional arguments follow that class's constructor order.
            return TransferRepository(
                fetchSelectMethodUsecase,
                eventReporter,
                resourceProvider,
                payBySbpTokenUseCase,
                paymentApi,
                checkTopUpUseCase,
                getTopUpSumUseCase,
                coordinatorUseCase,
                finishChallengeFlow
            ) as T
        }
    }
}
