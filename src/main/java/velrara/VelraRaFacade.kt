/*
 * Builds the payment SDK entry point from host-supplied settings, providers and a coroutine scope,
 * and exposes its services through the PlusPay and PlusPayInternal interfaces. Construction
 * creates one PlusPayComponent that holds the repositories, logger and callbacks, and each public
 * service is a thin wrapper built lazily over parts of it. The init block wires auth-state
 * changes, foreground refresh delays and experiment updates into the component using the caller's
 * scope, so these subscriptions live as long as that scope. Subscription status, the experiments
 * repository and flags reach the component as function or property references, so it reads current
 * values on demand.
 */
package velrara

import Ck.O_2
import analyticsimpl.DefaultAnalyticsSource
import analyticssource.AnalyticsSource
import android.content.Context
import api.PlusPay
import auth.AuthSession
import benchmark.BenchmarkReporter
import benchmarkimpl.BenchmarkReporterImpl
import cleanup.CleanupHandle
import cleanup.CleanupListener
import clientinfo.ClientInfo
import clientinfo.ClientInfoImpl
import clientsource.ClientInfoSourceImpl
import com.yandex.plus.core.analytics.IdsProvider
import com.yandex.plus.core.analytics.ReporterProviders
import com.yandex.plus.core.benchmark.Benchmarker
import com.yandex.plus.core.strings.PlusSdkBrandType
import com.yandex.plus.pay.api.model.PlusPayOverriddenParams
import credentials.CredentialsStore
import credentials.CredentialsStoreImpl
import credentials.SubscriptionsGateImpl
import app.inject.PlusPayComponent
import dispatchers.DispatchersProvider
import app.info.EnvironmentProvider
import experiments.ExperimentsRepository
import facade.OffersAnalytics
import facade.RoutingService
import featureflags.ExperimentFlags
import app.featureflags.LazyFlagSource
import flows.collectIn
import geo.GeoPositionSourcePreference
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.locale.LocaleProvider
import logging.PlusPayLogger
import mappers.toSubscriptionStatus
import mapsocket.MapSocketActionsRetryConfig
import metrica.ExternalReporters
import metrica.MetricaSessionControllerProvider
import metrica.MetricaUserConsumerProvider
import offersapi.OffersSource
import offersimpl.OffersSourceImpl
import app.network.interceptors.OfflineModeProvider
import okhttp3.OkHttpClient
import paycore.LogTags
import paycore.PurchaseWithSmsJwtNeededProvider
import payflags.PlusPayFlags
import purchase.PurchaseRegistry
import purchase.PurchaseRegistryImpl
import purchase.RoutingProviderImpl
import reporting.ReporterHolder
import routing.RoutingServiceImpl
import routingapi.RoutingProvider
import sdkstatus.SdkStatusChecker
import sdkstatus.SdkStatusCheckerImpl
import settings.SettingsSource
import settings.SettingsSourceImpl
import sources.ClientInfoSource
import subscriptions.SubscriptionsGate
import telephony.DeviceInfoProvider
import provider.SimOperatorInfoProvider
import metrica.MetricaProvider
import user.SubscriptionStatus

/**
 * Properties initialize in declaration order, so anything that reads component, directly or
 * through experimentsRepository, logger or the lazy services, must not run before the component
 * property is assigned.
 */
@Suppress("LongParameterList", "TooManyFunctions")
internal class VelraRaFacade(
    serviceName: String,
    subServiceName: String,
    serviceVersion: String?,
    clientSource: String,
    clientSubSource: String,
    localeProvider: LocaleProvider,
    environmentProvider: EnvironmentProvider,
    context: Context,
    host: String?,
    imagesApiHost: String?,
    okHttpClientFactory: OkHttpClient.Builder?,
    prepareApolloClient: (Any) -> Any,
    simOperatorInfoProvider: SimOperatorInfoProvider,
    paymentAuthToken: O_2<String?>?,
    deviceInfoProvider: DeviceInfoProvider?,
    offlineModeProvider: OfflineModeProvider,
    geoServices: List<*>?,
    disabledDataVendors: Set<*>?,
    geoPositionSourcePreference: GeoPositionSourcePreference?,
    mapSocketActionsRetryConfig: MapSocketActionsRetryConfig?,
    brandType: PlusSdkBrandType,
    appVersion: String,
    sdkVersion: String,
    metricaProvider: MetricaProvider,
    metricaIdsProvider: IdsProvider,
    metricaUserConsumerProvider: MetricaUserConsumerProvider,
    metricaSessionControllerProvider: MetricaSessionControllerProvider,
    metricaReporterProviders: ReporterProviders,
    externalReporters: ExternalReporters,
    isPurchaseWithSmsJwtNeededProvider: PurchaseWithSmsJwtNeededProvider?,
    globalAuthSession: AuthSession,
    isMetricaLogsEnabled: () -> Boolean,
    isBenchmarksNeeded: () -> Boolean,
    benchmarker: Benchmarker,
    coroutineScope: CoroutineScope,
    dispatchersProvider: DispatchersProvider,
    plusPayOverriddenParams: PlusPayOverriddenParams?,
    refreshOnForegroundIfSignedOutDelay: Duration,
) : PlusPay, PlusPayInternal {

    /**
     * в качестве скоупа для корутин при их запуске внутри SDK используется внешне переданный скоуп
     */
    private val scope: CoroutineScope = coroutineScope

    // Resolved from the component on first read and then cached; because it reads component,
    // evaluating it during PlusPayComponent.create would fail, as the component field is not
    // assigned yet.
    val experimentsRepository: ExperimentsRepository by lazy { component.experimentsRepository }

    // Passed to the component as a value, so this lazy is evaluated while the component arguments
    // are built; the token holder it wraps may be null.
    private val analyticsSource: AnalyticsSource by lazy { DefaultAnalyticsSource(paymentAuthToken) }

    // initValue is a lambda, so the shared experiments lookup runs when LazyFlagSource invokes it
    // rather than here; if getOrNull() gives null, ExperimentFlags receives null values and the
    // PlusPayFlags default remains the fallback property.
    private val resettableFlags = LazyFlagSource(
        defaultProperty = PlusPayFlags.Companion::DEFAULT,
        initValue = { ExperimentFlags(experimentsRepository.getShared().getOrNull()?.values) },
    )

    // getSubscriptionStatus, experimentsRepository and actualFlags are passed as references rather
    // than values, so the component obtains the current status, repository and flags each time it
    // calls them.
    private val component: PlusPayComponent = PlusPayComponent.create(
        serviceName,
        subServiceName,
        serviceVersion,
        clientSource,
        clientSubSource,
        host,
        imagesApiHost,
        brandType,
        appVersion,
        sdkVersion,
        geoServices,
        disabledDataVendors,
        localeProvider,
        environmentProvider,
        context,
        coroutineScope,
        okHttpClientFactory,
        prepareApolloClient,
        simOperatorInfoProvider,
        ::getSubscriptionStatus,
        ::experimentsRepository,
        analyticsSource,
        deviceInfoProvider,
        offlineModeProvider,
        geoPositionSourcePreference,
        mapSocketActionsRetryConfig,
        resettableFlags::actualFlags,
        dispatchersProvider,
        metricaProvider,
        metricaIdsProvider,
        metricaUserConsumerProvider,
        metricaSessionControllerProvider,
        metricaReporterProviders,
        externalReporters,
        isPurchaseWithSmsJwtNeededProvider,
        globalAuthSession,
        isMetricaLogsEnabled,
        isBenchmarksNeeded,
        benchmarker,
        plusPayOverriddenParams,
        refreshOnForegroundIfSignedOutDelay,
    )

    init {
        // The lambda reads mainReporter on every call instead of capturing a single reporter at
        // construction.
        ReporterHolder.setReporterProvider { metricaReporterProviders.mainReporter }
        // подписки на сессию, задержки обновления и обновления экспериментов живут в переданном скоупе
        globalAuthSession.authStates.collectIn(coroutineScope, component.onAuthSessionChanged)
        // Each delay the component emits triggers an experiments refresh with that delay.
        component.foregroundRefreshDelays.collectIn(coroutineScope) { delay ->
            component.experimentsRepository.refresh(delay)
        }
        // collectLatest cancels handling of an update when a newer one arrives, so a slow callback
        // may be interrupted and only the latest values are sure to be delivered.
        coroutineScope.launch {
            // The callback is read once before collecting, so every update goes to this same
            // handler even if the component later returns a different one.
            val onExperimentsUpdated = component.onExperimentsUpdated
            experimentsRepository.updates.collectLatest { update -> onExperimentsUpdated(update.value) }
        }
    }

    // Each wrapper below is created once on first access (Kotlin lazy is synchronized by default),
    // from a part of the shared component and, where needed, the component's logger.
    override val offersSource: OffersSource by lazy {
        OffersSourceImpl(component.offersSourceRepository, logger)
    }

    override val routingProvider: RoutingProvider by lazy {
        RoutingProviderImpl(component.userStatusProvider, component.routingRepository, logger)
    }

    // Besides the component's repository, storage and logger, this reporter gets the benchmarker
    // passed to the facade.
    override val benchmarkReporter: BenchmarkReporter by lazy {
        BenchmarkReporterImpl(
            component.benchmarkRepository,
            component.benchmarkStorage,
            logger,
            benchmarker
        )
    }

    override val clientInfoSource: ClientInfoSource by lazy {
        ClientInfoSourceImpl(component.clientSourceRepository)
    }

    // These two wrappers take the whole component rather than a single repository.
    override val subscriptionsGate: SubscriptionsGate by lazy { SubscriptionsGateImpl(component, logger) }

    override val credentialsStore: CredentialsStore by lazy { CredentialsStoreImpl(component, logger) }

    override val purchaseRegistry: PurchaseRegistry by lazy {
        PurchaseRegistryImpl(component.purchaseRegistryRepository, logger)
    }

    override val sdkStatusChecker: SdkStatusChecker by lazy {
        SdkStatusCheckerImpl(component.sdkStatusRepository, logger)
    }

    override val clientInfo: ClientInfo by lazy { ClientInfoImpl(component.clientInfoRepository, logger) }

    // нигде не читается; значение всегда null
    private val cleanupHandle: CleanupHandle? by lazy {
        component.cleanup()
        null
    }

    // нигде не читается; значение всегда null
    private val cleanupListener: CleanupListener? by lazy {
        component.cleanup()
        null
    }

    // Built from the facade's service version, the component's offers analytics and six
    // repositories; unlike the other wrappers it receives no logger.
    override val routingService: RoutingService by lazy {
        RoutingServiceImpl(
            serviceVersion,
            component.offersAnalytics,
            component.userRepository,
            component.offersRepository,
            component.invoiceRepository,
            component.paymentMethodsRepository,
            component.contactsRepository,
            component.purchaseRepository
        )
    }

    override val settingsSource: SettingsSource by lazy {
        SettingsSourceImpl(component.settingsRepository, logger)
    }

    // These getters read the component on every access and cache nothing, so they return whatever
    // the component holds at that moment.
    private val logger: PlusPayLogger
        get() = component.logger

    override val offersAnalytics: OffersAnalytics
        get() = component.offersAnalytics

    override val paymentController: PaymentController
        get() = component.paymentController

    // Converts the current snapshot of the user status at call time; nothing is cached, so two
    // calls can return different results if the status changed in between.
    override fun getSubscriptionStatus(): SubscriptionStatus {
        // Only $this is interpolated; ".getSubscriptionStatus()" is literal text appended after
        // the facade's toString.
        logger.debug(LogTags.SDK, "$this.getSubscriptionStatus()")
        val status = component.userStatusProvider.userStatus.value.toSubscriptionStatus()
        // Logging the result separately from the call shows which status was derived from the
        // snapshot read above.
        logger.debug(LogTags.SDK, "$this.getSubscriptionStatus() = $status")
        return status
    }
}
