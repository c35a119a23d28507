/*
 * Creates the shared payment building blocks: an asset JSON reader, a Gson instance, a payment
 * repository over DivKitApi, and use cases built on top of them. Each method returns a new object
 * per call and the class holds no state, so sharing one instance is left to the caller. The
 * outputs chain together: the repository feeds provideLoadUseCase, and its CardLoader plus the
 * asset reader feed the license, challenger and exit resource use cases. Likewise,
 * provideFetchExternalSbpResources feeds provideObservePaymentMethods. Most methods declare an
 * interface return type, so callers see only the interface and not the implementing class.
 */
package app.di4

import android.content.Context
import app.assets.AssetJsonLoader
import app.assets.JsonLookup
import app.card.AnalyticsReporter
import app.card2.CardLoader
import app.license.CoordinatorUseCase
import app.license.FetchChallengerScreenUseCase
import app.license.FetchChallengerScreenUseCaseImpl
import app.license.FetchMiraLinUseCase
import app.license.FetchMiraLinUseCaseImpl
import app.license.FetchExitScreenUseCase
import app.license.FetchExitScreenUseCaseImpl
import app.license.FetchExternalSbpResourcesUseCase
import app.license.FetchPaymentDetailsUseCase
import app.license.FetchResourcesUseCase
import app.license.FetchResourcesUseCaseImpl
import app.license.FetchSelectMethodUseCase
import app.license.FetchSelectMethodUseCaseImpl
import app.license.GetTopUpSumUseCase
import app.license.LicenseStateFlowSource
import app.license.ObserveBankEventsUseCase
import app.license.PayByCardUseCase
import app.license.PaymentErrorResolver
import app.license.PaymentEventsImpl
import app.license.PaymentMethodsController
import app.license.PaymentStatusPoller
import app.license.PaymentStatusSource
import app.license.PlusCardTopUpSyncingUseCase
import app.license.PurchaseFlow
import app.license.ReinitPaymentUseCase
import app.license.SbpCardsProvider
import app.license.SbpLinkResolver
import app.license.SbpMethodsRepository
import app.license.SendAnalyticsForPaymentMethodUseCase
import app.license.SendAnalyticsForPaymentMethodUseCaseImpl
import app.license.TopUpProcessor
import app.payment8.PaymentToken
import app.resources3.ResourceProvider
import ui.fragment.ChallengerResIdProvider
import com.google.gson.Gson
import com.yandex.payment.divkit.api.DivKitApi
import coordinator.PaymentCoordinator
import exitres.ExitResIdProvider
import payment.EventReporter
import payment.IPaymentService
import paymentapi.PaymentApi
import repository.PaymentRepository
import repository.PaymentRepositoryImpl
import resourceids.ResourceIdProvider

class PaymentProviders {

    /**
     * This asset-backed JsonLookup is the assetReader taken by the resource, repository-resource
     * and select-method providers below.
     */
    fun provideAssetReader(context: Context): JsonLookup = AssetJsonLoader(context)

    fun provideLicenseResources(
        assetReader: JsonLookup,
        resourceProvider: ResourceProvider,
        resIdProvider: ResourceIdProvider,
        loadUseCase: CardLoader
    ): FetchResourcesUseCase = FetchResourcesUseCaseImpl(
        assetReader, resourceProvider, resIdProvider, loadUseCase)

    fun provideChallengerResources(
        assetReader: JsonLookup,
        resourceProvider: ResourceProvider,
        resIdProvider: ChallengerResIdProvider,
        loadUseCase: CardLoader
    ): FetchChallengerScreenUseCase = FetchChallengerScreenUseCaseImpl(assetReader,
        resourceProvider, resIdProvider, loadUseCase)

    /**
     * Pairs the purchase token with the payment service in a PurchaseFlow, exposed only as the
     * CoordinatorUseCase that providePaymentMethodsInteractor consumes.
     */
    fun providePurchaseTokenUseCase(
        purchaseToken: PaymentToken,
        iPaymentService: IPaymentService
    ): CoordinatorUseCase = PurchaseFlow(purchaseToken, iPaymentService)

    fun provideRepositoryResources(
        repository: PaymentRepository, assetReader: JsonLookup,
        resourceProvider: ResourceProvider): FetchMiraLinUseCase =
        FetchMiraLinUseCaseImpl(repository, assetReader, resourceProvider)

    /**
     * provideLoadUseCase, provideRepositoryResources and provideFetchSelectMethodUseCase all take
     * this repository, so it has to be built before them.
     */
    fun providePaymentRepository(
        api: DivKitApi,
        extendedEventReporter: EventReporter
    ): PaymentRepository = PaymentRepositoryImpl(api, extendedEventReporter)

    fun provideExitResources(
        assetReader: JsonLookup,
        resourceProvider: ResourceProvider,
        resIdProvider: ExitResIdProvider,
        loadUseCase: CardLoader
    ): FetchExitScreenUseCase = FetchExitScreenUseCaseImpl(assetReader,
        resourceProvider, resIdProvider, loadUseCase)

    fun provideFetchExternalSbpResources(
        paymentApi: PaymentApi
    ): FetchExternalSbpResourcesUseCase = SbpLinkResolver(paymentApi)

    /**
     * Needs the Gson from provideGson along with the repository and asset reader. The result is
     * what both SelectMethodProviders and providePaymentMethodsInteractor accept.
     */
    fun provideFetchSelectMethodUseCase(
        repository: PaymentRepository, assetReader: JsonLookup, gson: Gson,
        resourceProvider: ResourceProvider,
        eventReporter: EventReporter
    ): FetchSelectMethodUseCase = FetchSelectMethodUseCaseImpl(
        repository, assetReader, gson,
        resourceProvider, eventReporter
    )

    /**
     * Returns a FetchPaymentDetailsUseCase backed by LicenseStateFlowSource. The coordinator here
     * is coordinator.PaymentCoordinator, a different import from the paymentapi.PaymentCoordinator
     * that MiraLinProviders uses.
     */
    fun provideCoordinatorUseCase(
        coordinator: PaymentCoordinator
    ): FetchPaymentDetailsUseCase = LicenseStateFlowSource(coordinator)

    fun provideGson() = Gson()

    /**
     * The CardLoader built here is the loadUseCase for the license, challenger and exit resource
     * providers.
     */
    fun provideLoadUseCase(
        repository: PaymentRepository,
        eventReporter: EventReporter
    ): CardLoader = CardLoader(repository, eventReporter)

    fun provideFetchResourcesUseCase(eventReporter: EventReporter): ObserveBankEventsUseCase =
        PaymentEventsImpl(eventReporter)

    /**
     * Takes the use case from provideFetchExternalSbpResources, so that SbpLinkResolver must be
     * built first. The SbpMethodsRepository returned is the PaymentMethodsController that
     * providePaymentMethodsInteractor needs.
     */
    fun provideObservePaymentMethods(
        provideExternalSbpResourcesUseCase: FetchExternalSbpResourcesUseCase,
        resourceProvider: ResourceProvider,
        eventReporter: EventReporter
    ): PaymentMethodsController =
        SbpMethodsRepository(provideExternalSbpResourcesUseCase, resourceProvider, eventReporter)

    /**
     * Supplies the PayByCardUseCase as a PaymentStatusSource, over the same coordinator type as
     * provideCoordinatorUseCase.
     */
    fun provideFetchPaymentDetails(
        coordinator: PaymentCoordinator
    ): PayByCardUseCase = PaymentStatusSource(coordinator)

    /**
     * Supplies the SbpCardsProvider as a PaymentStatusPoller, which
     * providePaymentMethodsInteractor receives as plusCardSyncingUseCase.
     */
    fun providePayByCard(
        paymentApi: PaymentApi, eventReporter: EventReporter
    ): SbpCardsProvider = PaymentStatusPoller(paymentApi, eventReporter)

    /**
     * Needs the GetTopUpSumUseCase from ChallengerProviders.provideGetTopUpSum and wraps it in
     * TopUpProcessor, not the TopUpProcessor2 built there.
     */
    fun providePlusCardTopUpSyncing(
        getTopUpSumUseCase: GetTopUpSumUseCase,
        eventReporter: EventReporter
    ): PlusCardTopUpSyncingUseCase = TopUpProcessor(getTopUpSumUseCase, eventReporter)

    fun provideReinitPayment(
        paymentApi: PaymentApi,
        eventReporter: EventReporter
    ): ReinitPaymentUseCase = PaymentErrorResolver(paymentApi, eventReporter)

    fun provideAnalyticsReporter(eventReporter: EventReporter) = AnalyticsReporter(eventReporter)

    fun provideSendAnalytics(eventReporter: EventReporter): SendAnalyticsForPaymentMethodUseCase =
        SendAnalyticsForPaymentMethodUseCaseImpl(eventReporter)
}
