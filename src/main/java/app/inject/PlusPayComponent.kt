/*
 * Declares the SDK's component contract and the factory that assembles it from host-supplied
 * dependencies. create packs its many arguments into CommonDependencies, then builds
 * AnalyticsModule, DataModule, ServiceContainer and SdkComponent in dependency order, with each
 * module receiving the ones built before it, and wraps them all in PlusPayComponentImpl. Most
 * getters on the contract return objects held by those modules, while the create* purchase methods
 * build a new PaymentProcess per call. create also registers a params provider on the benchmarker
 * so benchmark reports carry the analytics global params.
 */
package app.inject

import android.content.Context
import auth.AuthSession
import avatar.LegalInfoMapper
import avatar.PaymentMethodsProvider
import avatar.ServiceConfig
import coroutine.GoogleBillingConfigProvider
import billingclient.BillingClientWrapper
import com.yandex.plus.core.analytics.IdsProvider
import com.yandex.plus.core.analytics.ReporterProviders
import com.yandex.plus.core.benchmark.Benchmarker
import com.yandex.plus.core.strings.PlusSdkBrandType
import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import com.yandex.plus.pay.api.model.PlusPayOverriddenParams
import deeplink.DeepLinkHandler
import dispatchers.DispatchersProvider
import app.info.EnvironmentProvider
import externalapi.ExternalApiDependencies
import externalapi.ExternalApiModule
import factory.MetricaReporterFactory
import flags.FeatureFlags
import geo.GeoLocationProvider
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import app.locale.LocaleProvider
import localization.PlusPayLocaleProvider
import log.TaggedLogger
import metrica.ExternalReporters
import metrica.MetricaSessionControllerProvider
import metrica.MetricaUserConsumerProvider
import app.network.interceptors.OfflineModeProvider
import offer.OfferProvider
import offersanalytics.BasicAnalytics
import analytics.contract.ClockApi
import analytics.contract.DeviceParams
import analytics.contract.NetworkApi
import events.OffersEventsAnalytics
import analytics.contract.OffersPaymentMethodsAnalytics
import analytics.contract.SettingsApi
import okhttp3.OkHttpClient
import optionalauth.OptionalAuthModule
import optionalauth.OptionalAuthModuleInitializer
import analytics.AnalyticsParams
import app.parse.OfferParser
import payment.LocalStorage
import payment.PaymentFlow
import velrara.VelraRaInternals
import app.payment4.PaymentProcess
import processor.PurchaseProcessor
import processorv2.PurchaseProcessorV2
import products.ProductsManager
import provider.GeoBlocker
import provider.SimOperatorInfoProvider
import reporter.OfferReporter
import metrica.MetricaProvider
import repository.ExperimentsRepository
import app.payment.flow.NorleRelFlow
import subscription.SubscriptionStatusProvider
import sync.SyncManager

/**
 * Контракт компонента SDK.
 */
public sealed interface PlusPayComponent {

    /**
     * PlusPayComponentImpl returns SdkComponent's offerProvider property here, and most getters
     * below likewise read one module property instead of constructing anything.
     */
    public fun getOfferProvider(): OfferProvider

    public fun getPaymentMethodsProvider(): PaymentMethodsProvider

    public fun getPaymentFlow(): PaymentFlow

    public fun getNorleRelFlow(): NorleRelFlow

    public fun getSubscriptionStatusProvider(): SubscriptionStatusProvider

    public fun getPurchaseProcessor(): PurchaseProcessor

    public fun getPurchaseProcessorV2(): PurchaseProcessorV2

    /**
     * PlusPayComponentImpl builds a new OfferPurchase here. It is the only purchase variant that
     * receives syncTypes, the in-app payment facade, the purchase sync interactor and a
     * dispatcher.
     */
    public fun createOfferPurchase(
        offer: PlusPayDorsaRen.Offer,
        analyticsParams: AnalyticsParams,
        purchaseSessionId: UUID,
        syncTypes: Set<*>,
        externalCallerPayload: Map<String, String>
    ): PaymentProcess

    /**
     * Unlike createDirectPurchase, this takes an explicit paymentMethodId and a
     * shouldUpdateSdkState flag. Both are forwarded to PaymentMethodPurchase.
     */
    public fun createPaymentMethodPurchase(
        offer: PlusPayDorsaRen.Offer,
        paymentMethodId: String,
        analyticsParams: AnalyticsParams,
        purchaseSessionId: UUID,
        externalCallerPayload: Map<String, String>,
        shouldUpdateSdkState: Boolean
    ): PaymentProcess

    /**
     * PlusPayComponentImpl builds DirectPurchase from the same payment, status and result
     * repositories as createPaymentMethodPurchase, without a payment method id or sync types.
     */
    public fun createDirectPurchase(
        offer: PlusPayDorsaRen.Offer,
        analyticsParams: AnalyticsParams,
        purchaseSessionId: UUID,
        externalCallerPayload: Map<String, String>
    ): PaymentProcess

    public fun getBillingClientWrapper(): BillingClientWrapper

    public fun getNetworkClient(): OfferParser

    public fun createVelraRaInternals(): VelraRaInternals

    /**
     * Nullable because it returns whatever create stored in ExternalApiModule from
     * createExternalApiModule.
     */
    public fun getOptionalAuthModule(): OptionalAuthModule?

    public fun getProductsManager(): ProductsManager

    public fun getGoogleBillingConfigProvider(): GoogleBillingConfigProvider

    public fun getOfferReporter(): OfferReporter

    public fun getExperimentsRepository(): ExperimentsRepository

    /**
     * PlusPayComponentImpl returns the same tagged logger that it passes to every purchase object
     * and to createVelraRaInternals.
     */
    public fun getAnalyticsReporter(): TaggedLogger?

    public fun getDeepLinkHandler(): DeepLinkHandler

    public fun getLocalStorage(): LocalStorage

    /**
     * In PlusPayComponentImpl, this getter and the six after it, through
     * getAnalyticsContextProvider, all read properties of the ServiceContainer built in create,
     * not of AnalyticsModule.
     */
    public fun getOfferAnalytics(): SettingsApi

    public fun getSubscriptionAnalytics(): NetworkApi

    public fun getPurchaseAnalytics(): DeviceParams

    public fun getPaymentAnalytics(): OffersPaymentMethodsAnalytics

    public fun getOffersAnalytics(): OffersEventsAnalytics

    public fun getBasicAnalytics(): BasicAnalytics

    public fun getAnalyticsContextProvider(): ClockApi

    public fun getSyncManager(): SyncManager

    /**
     * PlusPayComponentImpl calls featureFlagsRepository.getFlags() on each call instead of
     * returning a stored property.
     */
    public fun getFeatureFlags(): FeatureFlags

    public fun getRemoteDataSource(): LegalInfoMapper

    public fun getServiceConfig(): ServiceConfig

    /**
     * Being a named companion, it lets callers write either PlusPayComponent.create(...) or
     * PlusPayComponent.ComponentFactory.create(...).
     */
    public companion object ComponentFactory {
        // Hands the module dependencies to the initializer; no auth module is built here.
        private fun createExternalApiModule(
            optionalAuthInitializer: OptionalAuthModuleInitializer?,
            dataModule: DataModule,
            analyticsModule: AnalyticsModule,
            common: CommonDependencies,
        ): OptionalAuthModule? {
            // The initializer sees the same module instances that the component itself will use.
            val dependencies = ExternalApiDependencies(dataModule, analyticsModule, common)
            // Skipped when no initializer is supplied. Otherwise it is called during create,
            // before the component is returned.
            optionalAuthInitializer?.initialize(dependencies)
            return null
        }

        /**
         * Builds the whole object graph eagerly in one call, and each module is created exactly
         * once and shared with every later module. The function-typed arguments, such as
         * getSubscriptionStatus, getExperimentsRepository and getPayFlags, are passed on by create
         * without being invoked, so their results are read later by whoever holds them.
         */
        public fun create(
            serviceName: String,
            subServiceName: String,
            clientId: String?,
            clientSource: String,
            clientSubSource: String,
            extraClientParams: String?,
            userId: String?,
            brandType: PlusSdkBrandType,
            appVersion: String,
            sdkVersion: String,
            serviceExtensions: List<*>?,
            authGlobalProviders: Set<*>?,
            localeProvider: LocaleProvider,
            environmentProvider: EnvironmentProvider,
            context: Context,
            coroutineScope: CoroutineScope,
            okHttpClientBuilder: OkHttpClient.Builder?,
            prepareApolloClient: Function1<*, *>,
            simOperatorInfoProvider: SimOperatorInfoProvider,
            getSubscriptionStatus: Function0<*>,
            getExperimentsRepository: Function0<*>,
            geoLocationProvider: GeoLocationProvider,
            geoBlocker: GeoBlocker?,
            offlineModeProvider: OfflineModeProvider,
            optionalAuthInitializer: OptionalAuthModuleInitializer?,
            localeProviderOverride: PlusPayLocaleProvider?,
            getPayFlags: Function0<*>,
            dispatchersProvider: DispatchersProvider,
            metricaProvider: MetricaProvider,
            metricaIdsProvider: IdsProvider,
            metricaUserConsumerProvider: MetricaUserConsumerProvider,
            metricaSessionControllerProvider: MetricaSessionControllerProvider,
            metricaReporterProviders: ReporterProviders,
            externalReporters: ExternalReporters,
            metricaReporterFactory: MetricaReporterFactory?,
            globalAuthSession: AuthSession,
            isMetricaLogsEnabled: () -> Boolean,
            isBenchmarksNeeded: () -> Boolean,
            benchmarker: Benchmarker,
            overriddenParams: PlusPayOverriddenParams?,
            requestStartTimeMs: Long
        ): PlusPayComponent {
            // Arguments are positional, so their order must match the CommonDependencies
            // constructor. Swapping adjacent String arguments, for example clientSource and
            // clientSubSource, would still compile but misroute the values.
            val common = CommonDependencies(
                serviceName,
                subServiceName,
                clientId,
                clientSource,
                clientSubSource,
                extraClientParams,
                userId,
                brandType,
                appVersion,
                sdkVersion,
                serviceExtensions,
                authGlobalProviders,
                context,
                environmentProvider,
                coroutineScope,
                localeProvider,
                geoLocationProvider,
                geoBlocker,
                okHttpClientBuilder,
                prepareApolloClient,
                dispatchersProvider,
                metricaProvider,
                metricaIdsProvider,
                metricaUserConsumerProvider,
                metricaSessionControllerProvider,
                metricaReporterProviders,
                globalAuthSession,
                isMetricaLogsEnabled,
                isBenchmarksNeeded,
                benchmarker,
                overriddenParams,
                requestStartTimeMs,
            )

            // Built first after common because DataModule, ServiceContainer and SdkComponent all
            // take it. clientSource and clientSubSource reach it both directly and through common.
            val analyticsModule = AnalyticsModule(
                common,
                clientSource,
                clientSubSource,
                getSubscriptionStatus,
                getExperimentsRepository,
                externalReporters,
                metricaReporterFactory,
                getPayFlags,
            )

            // Must follow common and analyticsModule, which it takes as arguments. getPayFlags
            // goes to this module, AnalyticsModule and SdkComponent alike.
            val dataModule = DataModule(
                common,
                analyticsModule,
                simOperatorInfoProvider,
                offlineModeProvider,
                localeProviderOverride,
                getPayFlags,
            )

            // Takes common, analyticsModule and getExperimentsRepository but not dataModule.
            val offersAnalyticsModule = ServiceContainer(
                common,
                analyticsModule,
                getExperimentsRepository
            )

            // Built last among the modules because it needs all four created before it.
            val domainModule = SdkComponent(
                common,
                dataModule,
                analyticsModule,
                offersAnalyticsModule,
                getPayFlags,
            )

            // Runs only after every module exists, so the initializer receives fully built
            // modules.
            val optionalAuthModule = createExternalApiModule(
                optionalAuthInitializer,
                dataModule,
                analyticsModule,
                common,
            )

            val externalApiModule = ExternalApiModule(optionalAuthModule)

            // The lambda rebuilds the map each time the benchmarker asks, instead of capturing a
            // single map during create.
            benchmarker.setParamsProvider {
                getGlobalParamsMap(analyticsModule = analyticsModule)
            }

            // Named arguments here keep the six modules from being mixed up, unlike the positional
            // constructors above.
            return PlusPayComponentImpl(
                commonDependencies = common,
                analyticsModule = analyticsModule,
                offersAnalyticsModule = offersAnalyticsModule,
                dataModule = dataModule,
                domainModule = domainModule,
                externalApiModule = externalApiModule,
            )
        }

        /**
         * PlusPayComponentImpl.getGlobalParamsFromAnalytics evaluates the same expression for
         * VelraRaInternalsImpl.
         */
        private fun getGlobalParamsMap(analyticsModule: AnalyticsModule) =
            analyticsModule.analyticsParamsProvider.globalParams.asMap()
    }


}
