/*
 * Builds the challenger, exit-screen, top-up and payment-method objects by handing the received
 * dependencies straight to constructors. The class keeps no state, so every call returns a fresh
 * instance. The results link up: provideGetTopUpSum's GetTopUpSumUseCase is a parameter of
 * provideCheckTopUp. Both that use case and the TopUpProcessor2 are then parameters of
 * providePaymentMethodsInteractor, so they must exist before that factory is built.
 */
package app.di4

import app.challenge.ChallengeViewModelFactory
import app.checkout3.PaymentViewModelFactory
import app.exitscreen.ExitScreenViewModelFactory
import app.license.CoordinatorUseCase
import app.license.FetchChallengerScreenUseCase
import app.license.FetchExitScreenUseCase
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
import challengeflow.Flow2
import ui.fragment.ChallengerResIdProvider
import payment.EventReporter
import paymentapi.PaymentApi

class ChallengerProviders {

    /**
     * Returns a ChallengeViewModelFactory, and the four arguments pass through unchanged and in
     * the same order.
     */
    fun provideChallengerScreenInteractor(
        fetchChallengerScreenUseCase: FetchChallengerScreenUseCase,
        eventReporter: EventReporter,
        resIdProvider: ChallengerResIdProvider,
        paymentApi: PaymentApi
    ) = ChallengeViewModelFactory(fetchChallengerScreenUseCase, eventReporter, resIdProvider, paymentApi)

    /**
     * Wraps the top-up sum use case in a TopUpProcessor2, which providePaymentMethodsInteractor
     * later takes as checkTopUpUseCase.
     */
    fun provideCheckTopUp(
        getTopUpSumUseCase: GetTopUpSumUseCase,
        eventReporter: EventReporter
    ) = TopUpProcessor2(getTopUpSumUseCase, eventReporter)

    fun provideExitScreenInteractor(
        fetchExitScreenUseCase: FetchExitScreenUseCase,
        eventReporter: EventReporter
    ) = ExitScreenViewModelFactory(fetchExitScreenUseCase, eventReporter)

    /**
     * This is the only provider here that needs just an EventReporter. Its result is shared input
     * for provideCheckTopUp and providePaymentMethodsInteractor.
     */
    fun provideGetTopUpSum(
        eventReporter: EventReporter
    ) = GetTopUpSumUseCase(eventReporter)

    /**
     * Forwards all eighteen arguments positionally, in declaration order, so adding or reordering
     * a parameter has to be matched in the PaymentViewModelFactory call. plusEnabled is the only
     * plain flag among them; the rest are services and use cases.
     */
    fun providePaymentMethodsInteractor(
        fetchSelectMethodUsecase: FetchSelectMethodUseCase,
        eventReporter: EventReporter,
        resourceProvider: ResourceProvider,
        payBySbpTokenUseCase: PayBySbpTokenUseCase,
        paymentApi: PaymentApi,
        checkTopUpUseCase: TopUpProcessor2,
        getTopUpSumUseCase: GetTopUpSumUseCase,
        coordinatorUseCase: CoordinatorUseCase,
        finishChallengeFlow: Flow2,
        plusEnabled: Boolean,
        fetchPaymentDetailsUseCase: FetchPaymentDetailsUseCase,
        payByCardUseCase: PayByCardUseCase,
        reinitPaymentUseCase: ReinitPaymentUseCase,
        plusCardSyncingUseCase: SbpCardsProvider,
        plusCardTopUpSyncingUseCase: PlusCardTopUpSyncingUseCase,
        observeBankEventsUseCase: ObserveBankEventsUseCase,
        observePaymentMethodsUseCase: PaymentMethodsController,
        sendAnalyticsForPaymentMethodUseCase: SendAnalyticsForPaymentMethodUseCase
    ) = PaymentViewModelFactory(fetchSelectMethodUsecase, eventReporter,
        resourceProvider, payBySbpTokenUseCase, paymentApi,
        checkTopUpUseCase, getTopUpSumUseCase, coordinatorUseCase,
        finishChallengeFlow, plusEnabled, fetchPaymentDetailsUseCase,
        payByCardUseCase, reinitPaymentUseCase, plusCardSyncingUseCase,
        plusCardTopUpSyncingUseCase, observeBankEventsUseCase, observePaymentMethodsUseCase,
        sendAnalyticsForPaymentMethodUseCase)
}
