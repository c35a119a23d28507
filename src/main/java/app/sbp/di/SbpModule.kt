/*
 * Builds the SBP payment screen's objects: an action flow, a search view factory, a polling
 * controller, a screen-fetch use case, a payment processor and a view-model factory. Each provider
 * is a plain function that receives its dependencies as parameters, so the caller decides which
 * instances are shared. The one SharedPreferences and PollingController handed to both the payment
 * processor and the view-model factory become shared state between them. Every create/provide
 * method that constructs something returns a new instance per call.
 */
package app.sbp.di

import ids.ResIdProvider
import app.sbp.SbpOperation
import action.ActionFlow
import action.ActionFlowReceiver
import action.ActionSender
import android.content.Context
import android.content.SharedPreferences
import android.view.ContextThemeWrapper
import app.assets.JsonLookup
import app.card2.CardLoader
import app.di4.ErrorCallback
import app.di4.ViewBinder
import app.di4.ClickListenerHolder
import app.license.FetchSbpScreenUseCase
import app.license.FetchSbpScreenUseCaseImpl
import app.license.SbpPaymentProcessor
import app.license.SbpPayments
import app.resources3.ResourceProvider
import app.sbp.ui.PollingController
import app.sbp.ui.SbpViewModel.SbpViewModelFactory
import app.sbp.ui.SearchViewFactory
import payment.EventReporter
import paymentapi.PaymentApi
import api.PaymentCoordinator2

class SbpModule() {

    /**
     * The two providers below return the flow they are given, typed as its receiving or sending
     * side, so passing one ActionFlow to both links them.
     */
    fun createSbpFlow(): ActionFlow = ActionFlow()

    fun provideFlowReader(flow: ActionFlow): ActionFlowReceiver = flow

    fun provideFlowObserver(flow: ActionFlow): ActionSender = flow

    fun provideSbpView(
        context: Context,
        contextThemeWrapper: ContextThemeWrapper,
        actionObserver: ActionSender,
        viewObserver: ViewBinder
    ): SearchViewFactory = SearchViewFactory(context, contextThemeWrapper, actionObserver, viewObserver)

    fun provideSbpAppOpener(): PollingController = PollingController()

    fun provideFetchSbpScreenUseCase(
        assetReader: JsonLookup,
        resourceProvider: ResourceProvider,
        loadUseCase: CardLoader,
    ): FetchSbpScreenUseCase = FetchSbpScreenUseCaseImpl(
        assetReader,
        resourceProvider,
        loadUseCase
    )

    /**
     * Arguments reach SbpPaymentProcessor in a different order from this method's parameters
     * (coordinator before paymentApi); keep that mapping if either signature changes.
     */
    fun providePaymentUseCase(
        paymentApi: PaymentApi,
        coordinator: PaymentCoordinator2,
        sharedPreferences: SharedPreferences,
        sbpAppOpener: PollingController,
    ): SbpPayments = SbpPaymentProcessor(
        coordinator,
        paymentApi,
        sharedPreferences,
        sbpAppOpener
    )

    /**
     * scheme and packageName may be null and are passed through unchecked; the constructor order
     * here also differs from the parameter order.
     */
    fun provideSbpViewModel(
        sbpUseCase: SbpPayments,
        fetchSbpScreenUseCase: FetchSbpScreenUseCase,
        scheme: String?,
        sbpOperation: SbpOperation,
        sharedPreferences: SharedPreferences,
        packageName: String?,
        resIdProvider: ResIdProvider,
        eventReporter: EventReporter,
        sbpAppOpener: PollingController
    ): SbpViewModelFactory =
        SbpViewModelFactory(
            sbpUseCase,
            scheme,
            sbpOperation,
            fetchSbpScreenUseCase,
            sharedPreferences,
            packageName,
            resIdProvider,
            eventReporter,
            sbpAppOpener
        )

    fun provideSubjectReader(subject: ClickListenerHolder): ErrorCallback = subject

    fun provideViewObserver(subject: ClickListenerHolder): ViewBinder = subject

    /**
     * One ClickListenerHolder serves as both ErrorCallback and ViewBinder when passed to both providers
     * above.
     */
    fun createSbpSubject(): ClickListenerHolder = ClickListenerHolder()
}
