/*
 * Assembles the pay core from the settings held on SdkBuilder and returns one object that serves
 * as both PlusComponents and PlusPayInternal. build() makes a single OkHttp client that adds the
 * signed-in user's headers, and both the Retrofit service for the subscription service and the
 * Apollo GraphQL client run on it. The one ExternalMediaBillingApi instance is shared by the
 * offers, user status, receipt verification and success-screen repository, and one
 * PaymentConfigurationSource serves both native purchases and the returned components. Every
 * required setting must be set before build() is called.
 */
package velrara

import analytics.AnalyticsParams
import analytics.core.EventTracker
import analytics.core.GlobalParams
import analytics.core.PlatformParams
import analytics.core.PlatformType
import analytics3.EventsAnalytics
import android.content.res.Configuration
import android.os.Build
import api.services.ExperimentsStore
import app.info.EnvironmentProvider
import auth2.AuthApiStateStore
import com.yandex.plus.core.strings.PlusSdkBrandType
import location.AndroidLocationProvider
import session.Logger2
import app.auth2.AuthorizationHeaders
import app.logging.LoggerAdapter
import app.payment4.PaymentProcess
import app.payment4.PurchaseMethod
import billing.GooglePlayReceiptGateway
import com.yandex.plus.pay.inapp.api.PlusPayInAppPaymentFacade
import coroutine.GoogleReceiptVerifier
import coroutine.RequestSender
import kotlinx.coroutines.Dispatchers
import offerpurchase.OfferPurchase
import payment2.StubPaymentFacade
import app.network5.NetworkResponseCallAdapterFactory
import app.sdk.SdkBuilder
import benchmark.DefaultBenchmarker
import benchmark.GlobalParamsProvider
import dispatchers.DispatchersProviderFactory
import com.yandex.plus.pay.internal.network.ExternalMediaBillingApi
import com.yandex.plus.pay.internal.network.dto.PlusPayUserStatusDto
import app.pay.unwrapWithRequestId
import auth.AuthApi
import config.PlusComponents
import evgen.EvgenOffersAnalytics
import events.OffersEventsAnalytics
import app.session.SessionFactory
import hosts.getMediaBillingHost
import java.util.UUID
import kotlinx.serialization.json.Json
import logging.ExternalLogger
import network.JsonConverterFactory
import network.NetworkClient
import offers.MediaBillingOffers
import offers.filters.OffersFilters
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import payment.web.InvoiceApi
import plus.pay.websuccess.WebSuccessScreenRepository
import subscription.SubscriptionStatus
import upsale.CompositeUpsaleProvider
import analytics4.ErrorLogger
import analytics4.NetworkLogger
import android.net.Uri
import app.endpoints.UriProvider
import app.exceptions.AppException
import app.network4.ApolloClientFactory
import com.apollographql.apollo3.ApolloClient
import java.net.URI
import plus.pay.offers.UpsaleFetcher
import plus.pay.offers.UpsaleOffersSource

/**
 * Builds the pay core from the host's settings: its offers come from the subscription service of
 * the set environment, over one HTTP client.
 */
class PlusComponentsBuilder : SdkBuilder() {

    /**
     * Fails with IllegalArgumentException on the first missing setting, checked in this order:
     * environmentProvider, externalLogger, localeProvider, then context (first when an in-app
     * adapter is set) and authAdapter. Without authAdapter, headers is null and requests go out
     * with no authorization header, but the velraRaComponent step still requires the adapter.
     */
    fun build(): PlusComponents {
        val environment = requireNotNull(environmentProvider) { "environmentProvider is not set" }.environment
        // Each request carries the OAuth header of the auth adapter's signed-in user, if any.
        val headers = authAdapter?.let { AuthorizationHeaders(it.observeState()) }
        // The interceptor is added to the host's own builder when one is given. getHeaders runs
        // inside it on each request, not once here, and request.header replaces any header of the
        // same name.
        val client = (httpClientBuilder ?: OkHttpClient.Builder())
            .addInterceptor { chain ->
                val request = chain.request().newBuilder()
                headers?.getHeaders()?.forEach { (name, value) -> request.header(name, value) }
                chain.proceed(request.build())
            }
            .build()
        val baseUrl = System.getProperty(MEDIA_BILLING_URL)?.takeIf { it.isNotBlank() }
            ?: "https://${getMediaBillingHost(environment).host()}/"
        // ignoreUnknownKeys lets responses that carry fields the DTOs lack still decode.
        val mediaBilling = Retrofit.Builder()
            .addCallAdapterFactory(NetworkResponseCallAdapterFactory())
            .addConverterFactory(JsonConverterFactory(Json { ignoreUnknownKeys = true }))
            .client(client)
            .baseUrl(baseUrl)
            .build()
        val mediaBillingApi = mediaBilling.create(ExternalMediaBillingApi::class.java)
        val logger = requireNotNull(externalLogger) { "logger is not set" }
        // The `!!` holds because environmentProvider was already checked. This configuration is
        // built before velraRaComponent, which copies its names and versions and uses its
        // benchmarker.
        val internalConfiguration = internalConfiguration(environmentProvider!!)
        // Store purchases go through the host's in-app adapter (Google Play's), else nowhere.
        val inAppPaymentFacade = inAppPaymentAdapter?.createFacade(requireNotNull(context) { "context is not set" }, LoggerAdapter(logger))
            ?: StubPaymentFacade()
        // The component is built before the GraphQL client and configurationSource because
        // PaymentConfigurationSource takes it.
        val velraRaComponent = velraRaComponent(logger, internalConfiguration)
        // The service's GraphQL calls (upsale, family invitation, mailing ads agreement) go to its /graphql path.
        val diagnostics = GraphQlDiagnostics(logger)
        val graphQlClient = ApolloClientFactory({ it }, diagnostics, diagnostics, HostTaggedLogger(logger))
            .createApolloClient(client, UriProvider { Uri.parse(baseUrl + GRAPHQL_PATH) })
        // This one instance is handed both to Purchases for native methods and to Components, so
        // both paths share it.
        val configurationSource = PaymentConfigurationSource(mediaBilling.create(InvoiceApi::class.java), velraRaComponent)
        // The property names do not describe their contents: auth holds the offers analytics,
        // storage the offers, network the user-status client, profile the purchase starter and
        // cache the upsale fetcher. The `!!` on localeProvider holds because internalConfiguration
        // already required it.
        return Components(
            auth = offersEventsAnalytics(logger),
            storage = MediaBillingOffers(mediaBillingApi, requireNotNull(localeProvider) { "localeProvider is not set" }),
            logger = logger,
            network = UserStatusClient(mediaBillingApi, authAdapter),
            internalConfiguration = internalConfiguration,
            velraRaComponent = velraRaComponent,
            profile = Purchases(inAppPaymentFacade, GoogleReceiptVerifier(GooglePlayReceiptGateway(mediaBillingApi)), configurationSource),
            configurationSource = configurationSource,
            webSuccessScreenRepository = WebSuccessScreenRepository(mediaBillingApi, localeProvider!!),
            cache = UpsaleFetcher(UpsaleOffersSource(graphQlClient), HostTaggedLogger(logger)),
            graphQlClient = graphQlClient,
        )
    }

    /**
     * The SDK component from the same settings: account state over the auth adapter, experiments
     * held in memory (none fetched yet), ids from the analytics SDK, location from the system.
     */
    private fun velraRaComponent(logger: ExternalLogger, configuration: PlusPayInternalConfiguration): VelraRaComponent {
        // Context is required here even when no in-app adapter is set.
        val context = requireNotNull(context) { "context is not set" }
        // Non-null here because build() checks it before calling this function, which is its only
        // caller.
        val environmentProvider = environmentProvider!!
        // One store is created per build, and the lambda below returns that same instance on every
        // call.
        val experiments = ExperimentsStore()
        return VelraRaSdkComponent(
            context = context,
            serviceName = configuration.serviceName,
            subServiceName = configuration.subServiceName,
            brandType = brandType ?: PlusSdkBrandType.YANDEX,
            clientAppPackage = configuration.clientAppPackage,
            clientAppVersion = configuration.clientAppVersion,
            sdkVersion = sdkVersion.orEmpty(),
            environmentProvider = environmentProvider,
            authStateStore = AuthApiStateStore(requireNotNull(authAdapter) { "authAdapter is not set" }) {
                // The environment is read each time the store calls this lambda, not captured once
                // at build.
                environmentProvider.environment
            },
            localeProvider = localeProvider!!,
            logger = HostTaggedLogger(logger),
            reporter = HostLoggerReporter(logger, ANALYTICS_TAG),
            getExperimentsRepository = { experiments },
            sessionControllerProvider = object : Logger2 {},
            dispatchersProvider = DispatchersProviderFactory.create(),
            locationProvider = AndroidLocationProvider(context),
            metricaIdsProvider = AppMetricaIdsProvider(context),
            benchmarker = configuration.logger,
        )
    }

    /**
     * The settings the pay UI reads from this pay core (its instance key and start timing). No
     * device id or histogram reporter setting reaches this builder, so deviceId is null and the
     * benchmarker reports nothing; the run mode is the environment in use.
     */
    private fun internalConfiguration(environmentProvider: EnvironmentProvider) = PlusPayInternalConfiguration(
        serviceName = serviceName.orEmpty(),
        subServiceName = subService?.name.orEmpty(),
        clientSource = clientSource.orEmpty(),
        clientSubSource = clientSubSource.orEmpty(),
        clientAppPackage = context?.packageName.orEmpty(),
        clientAppVersion = appVersion.orEmpty(),
        deviceId = null,
        mode = environmentProvider.environment,
        locale = requireNotNull(localeProvider) { "localeProvider is not set" }.locale,
        apiConfig = environmentProvider,
        logger = DefaultBenchmarker(
            isEnabled = { false },
            providers = emptyList(),
            timeSource = GlobalParamsProvider.defaultTimeSource(),
            dispatchersProvider = DispatchersProviderFactory.create(),
        ),
    )

    /**
     * Offer events go to the host's logger (no analytics reporter setting reaches this builder);
     * each carries the signed-in user and this device's params.
     */
    private fun offersEventsAnalytics(logger: ExternalLogger): OffersEventsAnalytics {
        // Each event becomes one debug line, its name followed by its parameter map, with no
        // throwable.
        val tracker = EventTracker { event, parameters -> logger.d(ANALYTICS_TAG, "$event $parameters", null) }
        // The state holder is taken once, and its current value is read per event in
        // globalParamsSource.
        val userState = authAdapter?.observeState()
        val metrics = context?.resources?.displayMetrics
        // Masking keeps only the UI type bits, so a television with night mode set still matches.
        // With no context, the `== true` turns null into false.
        val isTv = context?.resources?.configuration?.let {
            it.uiMode and Configuration.UI_MODE_TYPE_MASK == Configuration.UI_MODE_TYPE_TELEVISION
        } == true
        // Width is the longer side and height the shorter, so orientation does not matter:
        // 1080x2340 in portrait gives width "2340" and height "1080". With no context, all three
        // values are "0".
        val platformParams = PlatformParams(
            device_model = Build.MODEL,
            device_screen_width = maxOf(metrics?.widthPixels ?: 0, metrics?.heightPixels ?: 0).toString(),
            device_screen_height = minOf(metrics?.widthPixels ?: 0, metrics?.heightPixels ?: 0).toString(),
            appmetrica_device_id = "",
            metrica_id = "",
            app_version = appVersion.orEmpty(),
            user_id = -1,
            sdk_version = sdkVersion.orEmpty(),
            project_id = serviceName.orEmpty(),
            platform_type = if (isTv) PlatformType.AndroidTv else PlatformType.Android,
            os_version = Build.VERSION.SDK_INT.toString(),
            device_manufacturer = Build.MANUFACTURER,
            device_ppi = (metrics?.densityDpi ?: 0).toString(),
        )
        // Each event gets a fresh UUID and timestamp. user_id is "no_value" when there is no auth
        // adapter or no signed-in user.
        val analytics = EvgenOffersAnalytics(
            eventTracker = tracker,
            globalParamsSource = {
                GlobalParams(
                    event_id = UUID.randomUUID().toString(),
                    event_timestamp = System.currentTimeMillis(),
                    user_id = userState?.value?.id?.toString() ?: "no_value",
                )
            },
            platformParamsSource = { platformParams },
        )
        return EventsAnalytics(analytics)
    }

    /**
 * The status layer is not built here (null). It is also the pay core's internal side,
 * which PlusPayUiInitializer casts it to.
 */
    private class Components(
        override val auth: OffersEventsAnalytics,
        override val storage: OffersFilters,
        override val logger: ExternalLogger,
        override val network: NetworkClient,
        override val internalConfiguration: PlusPayInternalConfiguration,
        override val velraRaComponent: VelraRaComponent,
        override val profile: SessionFactory,
        override val configurationSource: PaymentConfigurationSource,
        private val webSuccessScreenRepository: WebSuccessScreenRepository,
        override val cache: CompositeUpsaleProvider,
        override val graphQlClient: ApolloClient,
    ) : PlusComponents, PlusPayInternal {
        /**
         * Returns the single repository built in build().
         */
        override fun getWebSuccessScreenRepository() = webSuccessScreenRepository
        override val subscriptionStatus2: SubscriptionStatus? = null
    }

    /**
     * Starts purchases of offers: a Google Play offer's through the in-app facade, its receipt to the
     * subscription service; a native one with its payment method as an invoice ([native]).
     */
    private class Purchases(
        private val inAppPaymentFacade: PlusPayInAppPaymentFacade,
        private val receiptSender: RequestSender,
        private val native: PaymentConfigurationSource,
    ) : SessionFactory {
        /**
         * Used as a value, this `when` has no else, so PurchaseMethod is sealed and a new subtype
         * needs its own branch here. Google Play purchases run with Dispatchers.Main.immediate.
         */
        override fun startPurchase(
            method: PurchaseMethod,
            analyticsParams: AnalyticsParams,
            billingParams: Map<String, String>,
            processId: UUID,
        ): PaymentProcess = when (method) {
            is PurchaseMethod.GooglePlayMethod -> OfferPurchase(
                method.offer, analyticsParams, processId, billingParams, inAppPaymentFacade, receiptSender, Dispatchers.Main.immediate,
            )
            is PurchaseMethod.NativeMethod -> native.createNativeDefault(
                method.offer, analyticsParams, method.paymentMethodId, billingParams, processId,
            )
        }
    }

    /** The GraphQL client's request and operation diagnostics, to the host's logger (no diagnostics setting reaches this builder). */
    private class GraphQlDiagnostics(private val logger: ExternalLogger) : NetworkLogger, ErrorLogger {
        /**
         * Only the URL, code and message are logged; the body and exceptions are dropped.
         */
        override fun logRequest(url: URI, body: String?, code: String?, message: String?, exception: String?, appException: AppException?) =
            log("$url: $code $message")
        override fun logRequestFailure(url: URI, trace: String?, exception: String?, message: String?, integer: Int?, throwable: Throwable?) =
            log("$url failed: $message")
        /**
         * Start, cancel and stop events are ignored.
         */
        override fun logStart(tag: String, category: String) = Unit
        override fun logCancel(tag: String, category: String) = Unit
        override fun logStop(tag: String, category: String) = Unit
        override fun logErrorDetails(tag: String, scope: String, message: String, exception: String) = log("$scope: $message")
        override fun logError(tag: String, category: String, message: String) = log("$category: $message")

        /**
         * All diagnostics are logged at debug under GRAPHQL_TAG with no throwable.
         */
        private fun log(message: String) = logger.d(GRAPHQL_TAG, message, null)
    }

    /** The signed-in user's status at the subscription service, for the auth adapter's user. */
    private class UserStatusClient(private val api: ExternalMediaBillingApi, private val authAdapter: AuthApi?) : NetworkClient {
        override suspend fun fetchUserStatus(): PlusPayUserStatusDto {
            // Throws IllegalStateException when there is no auth adapter or no signed-in user.
            val uid = checkNotNull(authAdapter?.observeState()?.value?.id) { "no signed-in user" }
            // If the unwrapped data is of another type, the cast throws ClassCastException.
            return api.getUserStatus(uid.toString()).unwrapWithRequestId().data as PlusPayUserStatusDto
        }
    }

    companion object {
        /** The subscription service's url a host points the pay core at (else its environment's host). */
        const val MEDIA_BILLING_URL = "plus.pay.mediabilling.url"

        private const val ANALYTICS_TAG = "PlusPayAnalytics"
        private const val GRAPHQL_TAG = "PlusPayGraphQl"
        /**
         * No leading slash, because the base URL already ends in one.
         */
        private const val GRAPHQL_PATH = "graphql"
    }
}
