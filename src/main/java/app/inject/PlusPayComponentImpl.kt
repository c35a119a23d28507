/*
 * Implements the component contract over the modules that PlusPayComponent.create builds. Getters
 * read properties of SdkComponent, DataModule, AnalyticsModule or ServiceContainer, so repeated
 * calls return whatever those modules hold at the time. Each purchase factory picks one class
 * (OfferPurchase, PaymentMethodPurchase or DirectPurchase) and wires it with repositories, the pay
 * analytics reporter, the shared logger and the benchmarker. createVelraRaInternals receives
 * mostly deferred suppliers, including private helpers that turn global and platform params into
 * maps and fetch the Google billing country code.
 */
package app.inject

import avatar.LegalInfoMapper
import avatar.PaymentMethodsProvider
import avatar.ServiceConfig
import coroutine.GoogleBillingConfigProvider
import billingclient.BillingClientWrapper
import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import deeplink.DeepLinkHandler
import externalapi.ExternalApiModule
import flags.FeatureFlags
import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import log.TaggedLogger
import offer.OfferProvider
import offerpurchase.OfferPurchase
import offersanalytics.BasicAnalytics
import analytics.contract.ClockApi
import analytics.contract.DeviceParams
import analytics.contract.NetworkApi
import events.OffersEventsAnalytics
import analytics.contract.OffersPaymentMethodsAnalytics
import analytics.contract.SettingsApi
import optionalauth.OptionalAuthModule
import analytics.AnalyticsParams
import app.parse.OfferParser
import payment.LocalStorage
import payment.PaymentFlow
import velrara.VelraRaInternals
import app.payment4.PaymentProcess
import processor.PurchaseProcessor
import processorv2.PurchaseProcessorV2
import products.ProductsManager
import purchase.DirectPurchase
import purchase.PaymentMethodPurchase
import reporter.OfferReporter
import repository.ExperimentsRepository
import app.payment.flow.NorleRelFlow
import subscription.SubscriptionStatusProvider
import sync.SyncManager

/**
 * Holds the modules built by create and delegates most getters to them. The create methods and
 * createVelraRaInternals construct a new object on every call.
 */
internal class PlusPayComponentImpl(
    private val commonDependencies: CommonDependencies,
    private val analyticsModule: AnalyticsModule,
    private val offersAnalyticsModule: ServiceContainer,
    private val dataModule: DataModule,
    private val domainModule: SdkComponent,
    private val externalApiModule: ExternalApiModule,
) : PlusPayComponent {

    /**
     * This is a getter, not a stored value, so getDefault() runs again on every access. Only
     * createOfferPurchase reads it.
     */
    private val dispatcher get() = commonDependencies.dispatchersProvider.getDefault()

    override fun getOfferProvider(): OfferProvider {
        return domainModule.offerProvider
    }

    override fun getPaymentMethodsProvider(): PaymentMethodsProvider {
        return domainModule.paymentMethodsProvider
    }

    override fun getPurchaseAnalytics(): DeviceParams = offersAnalyticsModule.deviceStore

    override fun getPaymentFlow(): PaymentFlow = domainModule.paymentFlow

    override fun getNorleRelFlow(): NorleRelFlow {
        return domainModule.norleRelFlow
    }

    override fun getPurchaseProcessorV2(): PurchaseProcessorV2 = domainModule.purchaseProcessorV2

    override fun getBillingClientWrapper(): BillingClientWrapper = domainModule.billingClientWrapper

    override fun getRemoteDataSource(): LegalInfoMapper = dataModule.legalInfoMapper

    override fun getOfferReporter(): OfferReporter = domainModule.offerReporter

    override fun getProductsManager(): ProductsManager = domainModule.productsManager

    /**
     * Returns a new instance on every call. Bound references such as dataModule::okHttpClient and
     * the lambdas below are passed unevaluated, so their values are read only when the internals
     * invoke them. Arguments are positional and must match the order of the VelraRaInternalsImpl
     * constructor.
     */
    override fun createVelraRaInternals(): VelraRaInternals = VelraRaInternalsImpl(
        commonDependencies.serviceName,
        commonDependencies.subServiceName,
        commonDependencies.clientId,
        commonDependencies.clientSource,
        commonDependencies.clientSubSource,
        commonDependencies.extraClientParams,
        commonDependencies.userId,
        commonDependencies.brandType,
        commonDependencies.appVersion,
        commonDependencies.sdkVersion,
        commonDependencies.requestStartTimeMs,
        commonDependencies.applicationId,
        commonDependencies.serviceExtensions,
        commonDependencies.context,
        commonDependencies.localeProvider,
        commonDependencies.globalAuthSession,
        commonDependencies.geoLocationProvider,
        commonDependencies.environmentProvider,
        commonDependencies.dispatchersProvider,
        commonDependencies.metricaProvider,
        commonDependencies.metricaIdsProvider,
        commonDependencies.metricaUserConsumerProvider,
        commonDependencies.metricaSessionControllerProvider,
        commonDependencies.metricaReporterProviders,
        commonDependencies.isMetricaLogsEnabled,
        commonDependencies.isBenchmarksNeeded,
        commonDependencies.benchmarker,
        dataModule::okHttpClient,
        analyticsModule.taggedLogger,
        analyticsModule.sdkEventReporter,
        dataModule::experimentsRepository,
        analyticsModule::dwhAnalyticsReporter,
        analyticsModule::originProvider,
        dataModule.inAppPaymentFacade,
        { googleBillingConfigResult() },
        { getGlobalParamsFromAnalytics() },
        { getOffersGlobalParams() },
        { getPlatformParams2() },
        domainModule::resetCacheInteractor,
    )

    override fun getDeepLinkHandler(): DeepLinkHandler = domainModule.deepLinkHandler

    /**
     * OfferPurchase's constructor is positional, and its order differs from this method's
     * parameters: externalCallerPayload precedes the facade, while syncTypes and the dispatcher
     * come last.
     */
    override fun createOfferPurchase(
        offer: PlusPayDorsaRen.Offer,
        analyticsParams: AnalyticsParams,
        purchaseSessionId: UUID,
        syncTypes: Set<*>,
        externalCallerPayload: Map<String, String>
    ): PaymentProcess {
        // dispatcher is evaluated here, so each purchase gets the default dispatcher that
        // dispatchersProvider returns at creation time.
        return OfferPurchase(
            offer,
            analyticsParams,
            purchaseSessionId,
            externalCallerPayload,
            dataModule.inAppPaymentFacade,
            domainModule.inAppPurchaseRepository,
            domainModule.purchaseSyncInteractor,
            domainModule.resetCacheInteractor,
            analyticsModule.originProvider,
            analyticsModule.payAnalyticsReporter,
            dataModule.experimentsRepository,
            analyticsModule.taggedLogger,
            commonDependencies.benchmarker,
            syncTypes,
            dispatcher,
        )
    }

    /**
     * Relative to this signature, purchaseSessionId and shouldUpdateSdkState move ahead of
     * analyticsParams in the constructor call, so keep both orders in mind when editing.
     */
    override fun createPaymentMethodPurchase(
        offer: PlusPayDorsaRen.Offer,
        paymentMethodId: String,
        analyticsParams: AnalyticsParams,
        purchaseSessionId: UUID,
        externalCallerPayload: Map<String, String>,
        shouldUpdateSdkState: Boolean
    ): PaymentProcess {
        // Receives no in-app facade, origin provider or dispatcher, unlike OfferPurchase. The
        // benchmarker precedes the logger here, the reverse of OfferPurchase.
        return PaymentMethodPurchase(
            offer,
            paymentMethodId,
            purchaseSessionId,
            shouldUpdateSdkState,
            analyticsParams,
            externalCallerPayload,
            domainModule.paymentRepository,
            domainModule.paymentStatusRepository,
            domainModule.paymentResultRepository,
            domainModule.resetCacheInteractor,
            analyticsModule.payAnalyticsReporter,
            dataModule.experimentsRepository,
            commonDependencies.benchmarker,
            analyticsModule.taggedLogger,
        )
    }

    override fun createDirectPurchase(
        offer: PlusPayDorsaRen.Offer,
        analyticsParams: AnalyticsParams,
        purchaseSessionId: UUID,
        externalCallerPayload: Map<String, String>
    ): PaymentProcess {
        // Locals are read first, but the values and their order match createPaymentMethodPurchase
        // minus paymentMethodId and shouldUpdateSdkState.
        val paymentRepository = domainModule.paymentRepository
        val paymentStatusRepository = domainModule.paymentStatusRepository
        val paymentResultRepository = domainModule.paymentResultRepository
        val resetCacheInteractor = domainModule.resetCacheInteractor
        val payAnalyticsReporter = analyticsModule.payAnalyticsReporter
        val experimentsRepository = dataModule.experimentsRepository
        val logger = analyticsModule.taggedLogger
        val benchmarker = commonDependencies.benchmarker
        return DirectPurchase(
            offer,
            purchaseSessionId,
            analyticsParams,
            externalCallerPayload,
            paymentRepository,
            paymentStatusRepository,
            paymentResultRepository,
            resetCacheInteractor,
            payAnalyticsReporter,
            experimentsRepository,
            benchmarker,
            logger,
        )
    }

    /**
     * Returns the same logger instance handed to all three purchase classes, even though the
     * declared type allows null.
     */
    override fun getAnalyticsReporter(): TaggedLogger? = analyticsModule.taggedLogger

    override fun getLocalStorage(): LocalStorage = domainModule.localStorage

    override fun getNetworkClient(): OfferParser = domainModule.offerParser

    override fun getOffersAnalytics(): OffersEventsAnalytics = offersAnalyticsModule.storage

    override fun getSubscriptionAnalytics(): NetworkApi = offersAnalyticsModule.networkClient

    override fun getPaymentAnalytics(): OffersPaymentMethodsAnalytics =
        offersAnalyticsModule.sessionTracker

    override fun getOfferAnalytics(): SettingsApi = offersAnalyticsModule.settingsStore

    override fun getBasicAnalytics(): BasicAnalytics = offersAnalyticsModule.basicAnalytics

    override fun getAnalyticsContextProvider(): ClockApi = offersAnalyticsModule.clock

    override fun getExperimentsRepository(): ExperimentsRepository = dataModule.experimentsRepository

    override fun getSubscriptionStatusProvider(): SubscriptionStatusProvider = domainModule.subscriptionStatusProvider

    override fun getSyncManager(): SyncManager = domainModule.syncManager

    override fun getGoogleBillingConfigProvider(): GoogleBillingConfigProvider = domainModule.googleBillingConfigProvider

    /**
     * Goes through the repository on every call, so two calls can return different FeatureFlags
     * objects.
     */
    override fun getFeatureFlags(): FeatureFlags = dataModule.featureFlagsRepository.getFlags()

    override fun getPurchaseProcessor(): PurchaseProcessor = domainModule.purchaseProcessor

    /**
     * Returns the value that create obtained from createExternalApiModule and wrapped in
     * ExternalApiModule.
     */
    override fun getOptionalAuthModule(): OptionalAuthModule? {
        return externalApiModule.optionalAuthModule
    }

    override fun getServiceConfig(): ServiceConfig = dataModule.serviceConfig

    // region Private methods

    private fun getGlobalParamsFromAnalytics() = analyticsModule.analyticsParamsProvider.globalParams.asMap()

    /**
     * Like the other param helpers, this builds a fresh map per call. Passing them as lambdas lets
     * VelraRaInternalsImpl see the params as they are when it asks.
     */
    private fun getOffersGlobalParams() = offersAnalyticsModule.globalParamsProvider.getGlobalParams().asMap()

    /**
     * Same pattern as getOffersGlobalParams, applied to ServiceContainer's platform params.
     */
    private fun getPlatformParams2() = offersAnalyticsModule.platformParamsProvider.getPlatformParams().asMap()

    // Timeouts count as failures; any other cancellation is rethrown.
    private suspend fun googleBillingConfigResult(): String? {
        // The try expression yields a Result that getOrNull unwraps. The caller therefore sees
        // only a country code or null, and any caught exception is discarded.
        return try {
            // A null config becomes success(null), which also ends as null. The caller cannot tell
            // it apart from a timeout or error.
            val config = domainModule.googleBillingConfigProvider.getConfig()
            Result.success(config?.googleCountryCode)
        } catch (e: TimeoutCancellationException) {
            Result.failure(e)
        } catch (e: CancellationException) {
            // Rethrowing keeps coroutine cancellation working. Swallowing it here would let a
            // cancelled caller carry on as if it had got a result.
            throw e
        } catch (e: Throwable) {
            // Any other Throwable thrown by getConfig, including Errors, is turned into null.
            Result.failure(e)
        }.getOrNull()
    }
    // endregion
}
