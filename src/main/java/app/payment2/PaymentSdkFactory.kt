/*
 * Builds the payment SDK's token loader and its clients. Each client factory follows one path. It
 * decides console logging from the environment, picks SSL options for testing, and builds a
 * NetworkConfig. It then wires request and response callbacks that report every network call as
 * analytics events, and wraps it all in a DefaultNetwork passed to the client's create method. The
 * factories differ in base URL, in transport interceptors and in whether an ExchangeTokenProvider
 * is given. Nothing is cached; every call builds fresh objects.
 */
package app.payment2

import android.content.Context
import com.yandex.xplat.common.SslContextCreator
import com.yandex.xplat.common.NetworkConfig
import com.yandex.xplat.common.NetworkInterceptor
import com.yandex.xplat.common.DefaultJsonSerializer
import com.yandex.xplat.common.DefaultNetwork
import io.appmetrica.analytics.AppMetrica
import java.net.URL
import payment.AnalyticsEvents
import payment.EventReporter
import payment.Loader
import payment.NspkBackendApi
import payment.PaymentBindingClient
import payment.PaymentClient
import payment.Platform
import app.payment8.ConsoleLoggingMode
import app.info.Environment
import app.payment8.Merchant
import app.payment8.PayerInfo

object PaymentSdkFactory {

    /**
     * Creates an [ExchangeTokenProvider] for the given payer.
     *
     * @param eventReporter, simple event reporter.
     *
     * @return instance of [Loader].
     */
    fun createSdk(
        context: Context,
        payer: PayerInfo,
        tokenRequired: Boolean,
        forceExchange: Boolean,
        eventReporter: EventReporter
    ): Loader {
        // Returns the token provider itself as the Loader, with forceExchange passed as its fourth
        // argument.
        return ExchangeTokenProvider(context, payer, tokenRequired, forceExchange, eventReporter)
    }

    /**
     * Creates a binding client.
     *
     * @param config, api configuration.
     * @param consoleLoggingMode, console logging mode.
     * @param eventReporter, simple event reporter.
     * @param networkInterceptor, interceptor.
     *
     * @return instance of [PaymentBindingClient].
     */
    fun createClient(
        config: PaymentConfig,
        appId: String?,
        consoleLoggingMode: ConsoleLoggingMode,
        appSecret: String?,
        eventReporter: EventReporter,
        networkInterceptor: NetworkInterceptor,
        context: Context,
        payer: PayerInfo,
        tokenRequired: Boolean,
        userAgent: String,
    ): PaymentBindingClient {
        // ConsoleLoggingMode decides per environment, so the mode alone does not fix whether logs
        // appear.
        val isConsoleLoggingEnabled = consoleLoggingMode.isEnabledFor(config.environment)
        // The flag is true only for Environment.TESTING; every other environment gets the SSL
        // options for false.
        val networkOptions = SslContextCreator.forEnvironment(config.environment == Environment.TESTING)
        // DeviceIdInterceptor sits in the transport config, while networkInterceptor and
        // RequestIdInterceptor go to the binding client below.
        val networkInterceptors = listOf(DeviceIdInterceptor())

        // Evaluated for its side effect only; the config gets no value from it.
        EmptyPaymentHolder.empty
        val networkConfig = NetworkConfig(
            isConsoleLoggingEnabled,
            networkOptions,
            networkInterceptors,
            null,
            null
        )

        val urlProvider = config.urlProvider
        // This hook runs before each request. The event builder takes traceparent before
        // requestId, the reverse of the callback's order.
        val onRequest: (String, String, String, String) -> Unit = { path, requestId, traceparent, host ->
            val event = AnalyticsEvents.eventRepository.buildNetworkRequestEvent(path, traceparent, requestId, host)
            eventReporter.report(event)
        }
        // Reports one response event per call, marked success or failure from isSuccess, carrying
        // duration and status code.
        val onResponse: (String, Boolean, String, String, String, Long, Int) -> Unit =
            { path, isSuccess, requestId, traceparent, host, duration, code ->
                val event = AnalyticsEvents.eventRepository
                    .buildNetworkResponseEvent(path, traceparent, requestId, host, duration, code)
                eventReporter.report(if (isSuccess) event.success() else event.failure())
            }
        // The base URL comes from the config's urlProvider here, while the other two client
        // factories parse a URL string.
        val networkClient = DefaultNetwork(urlProvider, networkConfig, DefaultJsonSerializer(), onRequest, onResponse)

        // The token provider gets config.environment.isPublic in the slot that createSdk fills
        // with forceExchange. Its exchange behaviour therefore follows the environment rather than
        // a caller flag.
        val bindingClient = PaymentBindingClient.create(
            networkClient,
            DefaultJsonSerializer(),
            appId,
            appSecret,
            eventReporter,
            userAgent,
            ExchangeTokenProvider(context, payer, tokenRequired, config.environment.isPublic, eventReporter),
            listOf(
                networkInterceptor,
                RequestIdInterceptor()
            )
        )
        return bindingClient
    }

    /**
     * Creates a payment client.
     *
     * @param merchant, merchant with service token.
     * @param config, api configuration.
     * @param consoleLoggingMode, console logging mode.
     * @param eventReporter, simple event reporter.
     * @param networkInterceptor, interceptor.
     * @return instance of [PaymentClient].
     */
    @Suppress("LongParameterList")
    fun createMerchantSdk(
        context: Context,
        payer: PayerInfo,
        merchant: Merchant,
        tokenRequired: Boolean,
        forceExchange: Boolean,
        appId: String?,
        config: PaymentConfig,
        consoleLoggingMode: ConsoleLoggingMode,
        appSecret: String?,
        eventReporter: EventReporter,
        networkInterceptor: NetworkInterceptor,
        tag: String?,
        userAgent: String,
    ): PaymentClient {
        // A tag event is built even for a null tag and is reported first, before any network
        // setup.
        val tagEvent = AnalyticsEvents.eventRepository.buildTagEvent(tag)
        eventReporter.report(tagEvent)

        // Same logging, SSL and DeviceIdInterceptor setup as createClient.
        val isConsoleLoggingEnabled = consoleLoggingMode.isEnabledFor(config.environment)
        val networkOptions = SslContextCreator.forEnvironment(config.environment == Environment.TESTING)
        val networkInterceptors = listOf(DeviceIdInterceptor())

        // Evaluated for its side effect only; the config gets no value from it.
        EmptyPaymentHolder.empty
        val networkConfig = NetworkConfig(
            isConsoleLoggingEnabled,
            networkOptions,
            networkInterceptors,
            null,
            null
        )

        // Parsing throws MalformedURLException on a malformed config.clientUrl; by then the tag
        // event has already been reported.
        val clientUrl: URL = URL(config.clientUrl)

        val onRequest: (String, String, String, String) -> Unit = { path, requestId, traceparent, host ->
            val event = AnalyticsEvents.eventRepository.buildNetworkRequestEvent(path, traceparent, requestId, host)
            eventReporter.report(event)
        }
        val onResponse: (String, Boolean, String, String, String, Long, Int) -> Unit =
            { path, isSuccess, requestId, traceparent, host, duration, code ->
                val event = AnalyticsEvents.eventRepository
                    .buildNetworkResponseEvent(path, traceparent, requestId, host, duration, code)
                eventReporter.report(if (isSuccess) event.success() else event.failure())
            }
        val networkClient = DefaultNetwork(clientUrl, networkConfig, DefaultJsonSerializer(), onRequest, onResponse)

        // forceExchange goes to PaymentClient directly, while the token provider again gets
        // isPublic. The device id is read from AppMetrica at creation time, and device and app
        // details come from DeviceUtils.
        val bindingClient = PaymentClient.create(
            networkClient,
            DefaultJsonSerializer(),
            merchant.serviceToken,
            ExchangeTokenProvider(context, payer, tokenRequired, config.environment.isPublic, eventReporter),
            Platform.android,
            "6.24.1",
            forceExchange,
            appId,
            appSecret,
            AppMetricaUuidProvider(context),
            AppMetrica.getDeviceId(context.applicationContext),
            null,
            userAgent,
            eventReporter,
            listOf(networkInterceptor, RequestIdInterceptor()),
            tag,
            DeviceUtils.deviceInfo(),
            DeviceUtils.appInfo(context.applicationContext)
        )
        return bindingClient
    }

    /**
     * Creates client to manage merchant API.
     *
     * @param merchant, instance of [Merchant].
     * @param config, api configuration.
     * @param consoleLoggingMode, console logging mode.
     * @param networkInterceptor, instance of [NetworkInterceptor].
     * @return instance of [NspkBackendApi].
     */
    fun createMerchantClient(
        merchant: Merchant,
        config: PaymentConfig,
        consoleLoggingMode: ConsoleLoggingMode,
        networkInterceptor: NetworkInterceptor,
        context: Context,
        eventReporter: EventReporter,
        userAgent: String,
    ): NspkBackendApi {
        val isConsoleLoggingEnabled = consoleLoggingMode.isEnabledFor(config.environment)
        val networkOptions = SslContextCreator.forEnvironment(config.environment == Environment.TESTING)
        // The merchant client uses no transport interceptors, not even DeviceIdInterceptor.
        // networkInterceptor and RequestIdInterceptor are applied by NspkBackendApi instead.
        val networkInterceptors = emptyList<okhttp3.Interceptor>()

        // Evaluated for its side effect only; the config gets no value from it.
        EmptyPaymentHolder.empty
        val networkConfig = NetworkConfig(
            isConsoleLoggingEnabled,
            networkOptions,
            networkInterceptors,
            null,
            null
        )

        // Merchant API calls go to merchantUrl; a malformed value throws here.
        val clientUrl = URL(config.merchantUrl)

        val onRequest: (String, String, String, String) -> Unit = { path, requestId, traceparent, host ->
            val event = AnalyticsEvents.eventRepository.buildNetworkRequestEvent(path, traceparent, requestId, host)
            eventReporter.report(event)
        }
        val onResponse: (String, Boolean, String, String, String, Long, Int) -> Unit =
            { path, isSuccess, requestId, traceparent, host, duration, code ->
                val event = AnalyticsEvents.eventRepository
                    .buildNetworkResponseEvent(path, traceparent, requestId, host, duration, code)
                eventReporter.report(if (isSuccess) event.success() else event.failure())
            }
        val networkClient = DefaultNetwork(clientUrl, networkConfig, DefaultJsonSerializer(), onRequest, onResponse)

        // Unlike the other clients, this one gets no ExchangeTokenProvider, appId or appSecret;
        // the merchant's serviceToken is the only token passed.
        val bindingClient = NspkBackendApi.create(
            networkClient,
            DefaultJsonSerializer(),
            Platform.android,
            "6.24.1",
            merchant.serviceToken,
            userAgent,
            listOf(networkInterceptor, RequestIdInterceptor())
        )
        return bindingClient
    }
}
