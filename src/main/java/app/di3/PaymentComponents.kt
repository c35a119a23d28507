/*
 * Builds the payment SDK's collaborators from one fixed set of context, payer, merchant, settings,
 * environment and logging values, which the nested ComponentsBuilder collects. The factory methods
 * keep no state beyond those constructor values, and each call returns a new object. Callers chain
 * the outputs: createParams and createXplatReporter feed createAnalytics and createTracer,
 * createApiFactory and createComponent feed createPaymentApi, and the SDK client factories feed
 * createMobileBackend and createDiehardBackend. The as* and wrapDelegate methods return the same
 * instance under another interface, so one object can be injected under several types.
 */
package app.di3

import android.content.Context
import android.content.SharedPreferences
import api.Auth
import api.Logger2
import api.PaymentApi
import com.yandex.xplat.common.ErrorUtils
import com.yandex.xplat.common.OAuthTokenRequest
import app.payment2.ClientFactory
import app.payment2.Interceptor
import app.payment2.MapParamsStore
import app.payment2.PaymentConfig
import app.payment2.PaymentMappers
import app.payment2.PaymentSdkFactory
import flags.ExperimentFlags
import impl.PaymentApiImpl
import payment.flow.PayBindingInteractor
import payment.flow.PaymentCallbacksHolder
import payment.flow.PaymentController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import app.model.AdditionalSettings
import app.model.Storage
import payment.AnalyticsEvents
import payment.BindingRepository
import payment.BindingService
import payment.CardFormValidators
import payment.EventReporter
import payment.EventSink
import payment.PaymentBindingClient
import payment.PaymentClient
import payment.PaymentEventReporter
import payment.PaymentStatusPoller
import payment.Resolver
import app.query.ResultLookup
import app.payment8.ActivityLauncher
import app.payment8.ConsoleLoggingMode
import app.payment8.Environment
import app.payment8.InitMode
import app.payment8.Merchant
import app.payment8.PayerInfo
import time.Clock
import app.tracing.Cache
import app.tracing.NoOpTracingInterceptor
import app.tracing.OpenTelemetryInterceptor
import translation.TranslationService
import translation.Translator

/**
 * The constructor is private, so instances come only from ComponentsBuilder.build; every getter
 * returns the stored reference unchanged.
 */
class PaymentComponents private constructor(
    private val context: Context,
    private val payer: PayerInfo,
    private val eventListenerKey: String,
    private val merchant: Merchant,
    private val additionalSettings: AdditionalSettings,
    private val extraConfig: ActivityLauncher?,
    private val environment: Environment,
    private val consoleLoggingMode: ConsoleLoggingMode,
) {

    fun getPayer(): PayerInfo {
        return payer
    }

    fun getMerchant(): Merchant {
        return merchant
    }

    fun getEnvironment(): Environment {
        return environment
    }

    fun getAdditionalSettings(): AdditionalSettings {
        return additionalSettings
    }

    fun getConsoleLoggingMode(): ConsoleLoggingMode {
        return consoleLoggingMode
    }

    fun getContext(): Context {
        return context
    }

    fun getEventListenerKey(): String {
        return eventListenerKey
    }

    /**
     * The scope's context is only what zk.Y_2.b() returns, and CoroutineScope adds a Job of its
     * own if that context lacks one.
     */
    fun createScope(): CoroutineScope {
        val job = zk.Y_2.b()
        return CoroutineScope(job)
    }

    /**
     * The default Channel() is a rendezvous channel: send suspends until a receiver takes the
     * element.
     */
    fun createChannel(): Channel<Any> {
        return Channel()
    }

    /**
     * With replay 0 and no extra buffer, a value emitted while nobody subscribes is dropped, and
     * emit suspends until every current subscriber has received it.
     */
    fun createFlow(): MutableSharedFlow<Any> {
        return MutableSharedFlow()
    }

    /**
     * Behaves the same as createFlow, but each call yields a separate flow, so emissions on one
     * are never seen by collectors of another.
     */
    fun createSharedFlow(): MutableSharedFlow<Any> {
        return MutableSharedFlow()
    }

    fun createMutableFlow(): MutableSharedFlow<Any> {
        return MutableSharedFlow()
    }

    /**
     * No copy is made; the same mutable flow is returned typed as Ck.f_2, so emits through the
     * original still reach its collectors.
     */
    fun asFlow(flow: MutableSharedFlow<Any>): Ck.f_2<Any> = flow

    /**
     * One extra slot lets tryEmit succeed once while a subscriber has not yet collected. For
     * example, with one slow subscriber the first tryEmit returns true and the second returns
     * false until that subscriber catches up.
     */
    fun createBufferedFlow(): MutableSharedFlow<Any> {
        val bufferSize = 1
        return MutableSharedFlow(extraBufferCapacity = bufferSize)
    }

    /**
     * The result is whatever ClientFactory.createClient builds from
     * additionalSettings.getDefaults().
     */
    fun createLogger(): CardFormValidators {
        val pair = additionalSettings.getDefaults()
        return ClientFactory.createClient(pair)
    }

    fun createAnalytics(
        eventReporter: Cache,
        additionalParamsHolder: Resolver,
        xplatEventReporter: Logger2
    ): PaymentEventReporter {
        // The list holds xplatEventReporter first and then the tracing cache, and both share the
        // one params holder passed in.
        val reporters = listOf(xplatEventReporter, eventReporter)
        return PaymentEventReporter(reporters, additionalParamsHolder)
    }

    fun createBindingHandler(bindingService: BindingService): PayBindingInteractor {
        val interactor = PayBindingInteractor(bindingService)
        return interactor
    }

    fun createParams(): Resolver {
        return MapParamsStore()
    }

    /**
     * Only environment is set here, so every other PaymentConfig field keeps its default.
     */
    fun createConfig(): PaymentConfig {
        return PaymentConfig(environment = environment)
    }

    fun createXplatReporter(): Logger2 {
        return Logger2()
    }

    /**
     * Создание API
     */
    internal fun createPaymentApi(
        factory: Auth,
        payer: PayerInfo,
        merchant: Merchant,
        callbacksHolder: PaymentCallbacksHolder,
        additionalComponent: Interceptor,
    ): PaymentApi {
        // The payer and merchant parameters shadow the fields of the same names, so the API gets
        // the values passed in, not the builder's. The callbacks holder and interceptor also come
        // from the caller, extraConfig may be null, and the clock value is taken when this chain
        // runs. Every other section is read from additionalSettings.
        return factory.builder()
            .setPayer(payer)
            .setMerchant(merchant)
            .setPaymentSettings(additionalSettings.getPaymentSettings())
            .setClientSettings(additionalSettings.getClientSettings())
            .setFlags(additionalSettings.getFlags())
            .setNetworkConfig(additionalSettings.getNetworkConfig())
            .setLogger(additionalSettings.getLogger())
            .setTracer(additionalSettings.getTracer())
            .setExtraConfig(extraConfig)
            .setEventSink(additionalSettings.getEventSinkConfig())
            .setEventReporter(additionalSettings.getEventReporterConfig())
            .setStorage(additionalSettings.getStorageConfig())
            .setBindingRepository(additionalSettings.getBindingConfig())
            .setRetryPolicy(additionalSettings.getRetryPolicy())
            .setCallbacksHolder(callbacksHolder)
            .setSchemeResolver(additionalSettings.getSchemeResolver())
            .setAuthHandler(additionalSettings.getAuthHandler())
            .setCardStorage(additionalSettings.getCardStorage())
            .setLocaleProvider(additionalSettings.getLocaleProvider())
            .setClock(Clock.now())
            .setInterceptor(additionalComponent)
            .build()
    }

    /**
     * Создание сборщика метрик.
     */
    internal fun createTracer(
        additionalParamsHolder: Resolver,
        libraryBuildConfig: PaymentConfig,
        xplatEventReporter: Logger2,
        preferences: SharedPreferences
    ): Cache {
        // Tracing is built only when the flag in the given preferences is on. Any Throwable during
        // setup is reported and then ends in the no-op interceptor, so callers always receive a
        // Cache.
        val isEnabled = ExperimentFlags.isTracingEnabled(preferences = preferences)
        if (isEnabled) {
            try {
                // Plain concatenation with no separator inserted: a base of "B/" gives
                // "B/tracing/v1/traces", while a base of "B" gives "Btracing/v1/traces".
                val url = libraryBuildConfig.getBaseUrl() + "tracing/v1/traces"
                // 1. Настройка ресурса процесса, Атрибуты для идентификации данного окружения.
                val resource = Tj.c_2.f().j(
                    Tj.c_2.c(
                        ej.g_2.d(
                            Zj.a_2.L0, "payment-sdk",
                            Zj.a_2.V, url,
                        )
                    )
                )
                // 2. Настройка провайдера трейсов
                val tracerProvider = Uj.p_2.i()
                    .a(Wj.j_2.i(sj.a_2.a()))
                    .a(
                        Wj.a_2.o(
                            tj.a_2.a()
                                .b(url)
                                .a()
                        ).a()
                    )
                    .c(resource)
                    .b()
                // 3. Настройка SDK OpenTelemetry
                val openTelemetry = Cj.a_2.o()
                    .c(tracerProvider)
                    .b(
                        kj.a_2.b(dj.a_2.a())
                    )
                    .a()

                // The name and version literals label the tracer; the returned interceptor carries
                // it along with the params holder and the application context.
                val tracer = openTelemetry.c("android-tracer", "1.0.0")
                return OpenTelemetryInterceptor(
                    tracer, additionalParamsHolder, context = context,
                )
            } catch (e: Throwable) {
                // This reporter is given only xplatEventReporter, because no tracing reporter
                // exists once setup has failed.
                val analytics = PaymentEventReporter(
                    tracingInterceptor = listOf(xplatEventReporter),
                    additionalParamsHolder = additionalParamsHolder,
                )
                // The text comes from the wrapped throwable and becomes the message of the error
                // event sent through xplatEventReporter.
                val text = ErrorUtils.wrap(e).message
                val event = AnalyticsEvents.getInstance().createErrorEvent(message = text)
                analytics.report(event)
            }
        }
        // Reached both when the flag is off and after a setup failure.
        return NoOpTracingInterceptor()
    }

    /**
     * The storage is created for the builder's payer, using the storage settings from
     * additionalSettings.
     */
    internal fun createSettings(): Storage {
        return Storage.create(
            payer = payer,
            settings = additionalSettings.getStorageSettings(),
        )
    }

   internal fun createConfiguredComponent(
        config: PaymentConfig,
        consoleLoggingMode: ConsoleLoggingMode,
        eventReporter: EventReporter,
        networkInterceptor: OAuthTokenRequest
    ): PaymentBindingClient {
        // The consoleLoggingMode parameter shadows the field, so the caller's mode is used here,
        // not the one given to the builder.
        return PaymentSdkFactory.createClient(
            config,
            additionalSettings.getEventSinkConfig(),
            consoleLoggingMode,
            additionalSettings.getEventReporterConfig(),
            eventReporter,
            networkInterceptor,
            context = context,
            payer = payer,
            networkConfig = additionalSettings.getNetworkConfig(),
            clock = Clock.now()
        )
    }

    internal fun createSdkBackend(
        config: PaymentConfig, consoleLoggingMode: ConsoleLoggingMode,
        eventReporter: EventReporter, networkInterceptor: OAuthTokenRequest
    ): PaymentClient {
        // Mixes named and positional arguments, so the positional ones must keep their exact slots
        // in createMerchantSdk's parameter order; moving one would bind it to a different
        // parameter.
        val sdk = PaymentSdkFactory.createMerchantSdk(
            context = context,
            payer = payer,
            merchant = merchant,
            additionalSettings.getNetworkConfig(),
            additionalSettings.getLogger(),
            additionalSettings.getEventSinkConfig(),
            config,
            consoleLoggingMode,
            additionalSettings.getEventReporterConfig(),
            eventReporter,
            networkInterceptor,
            additionalSettings.getLocaleProvider(),
            Clock.now(),
        )
        return sdk
    }

    internal fun createApiFactory(): Auth {
        // Uses the constructor's context, environment and logging mode, and passes
        // InitMode.DO_NOT_INIT.
        return Auth(
            context, environment,
            consoleLoggingMode, InitMode.DO_NOT_INIT
        )
    }

    internal fun extractSession(paymentApi: PaymentApi): PaymentStatusPoller {
        // The cast succeeds only for PaymentApiImpl; any other PaymentApi implementation makes it
        // throw ClassCastException.
        val session = (paymentApi as PaymentApiImpl).getStatusPoller()
        return session
    }

    /**
     * The parameter named environment is an EventSink and shadows the Environment field. The
     * anonymous Interceptor returns the same three captured objects on every call.
     */
    internal fun createComponent(
        eventReporter: EventReporter,
        environment: EventSink,
        networkInterceptor: OAuthTokenRequest
    ): Interceptor =
        object : Interceptor {

            override fun getEventSink() = environment

            override fun getEventReporter() = eventReporter

            override fun getTokenRequest() = networkInterceptor
        }

    internal fun createMobileBackend(
        mobileBackendApi: PaymentClient,
        eventReporter: EventReporter
    ): PaymentController {
        // The controller uses the builder's payer, not one supplied per call.
        return PaymentController(
            payer = payer,
            backend = mobileBackendApi,
            analytics = eventReporter,
        )
    }

    internal fun createDiehardBackend(
        diehardBackendApi: PaymentBindingClient,
        eventReporter: EventReporter
    ): BindingService {
        // Payer and merchant pass through PaymentMappers before reaching the repository, while the
        // binding config comes from additionalSettings.
        return BindingRepository(
            payer = PaymentMappers.toPayer(value = payer),
            merchant = PaymentMappers.toMerchant(value = merchant),
            api = diehardBackendApi,
            config = additionalSettings.getBindingConfig(),
            analytics = eventReporter,
        )
    }

    /**
     * Создать переводчик сообщений
     */
    internal fun createDelegate(): Translator {
        // Each call creates a new Translator, so translators from separate calls share no instance
        // state.
        val delegate = Translator()
        return delegate
    }

    /**
     * Преобразовать в переводчик сообщений
     */
    internal fun wrapDelegate(delegate: Translator): TranslationService {
        // Returns the same Translator typed as TranslationService, so both types can point at one
        // instance when callers pass the same object.
        return delegate
    }

    internal fun getFlagsPreferences(context: Context): SharedPreferences {
        // This name selects the preferences file that createTracer reads flags from, so changing
        // it would point both at a different file and lose flags already stored. The context
        // parameter is used here, not the field.
        val name = "flags_preferencese"
        val mode = Context.MODE_PRIVATE
        return context.getSharedPreferences(name, mode)
    }

    internal fun asAnalytics(analytics: PaymentEventReporter): EventSink {
        return analytics
    }

    /**
     * The Cache from createTracer can go through this method and asTelemetryReporter and still be
     * one object under two interfaces.
     */
    internal fun asXplatReporter(openTelemetryReporter: Cache): OAuthTokenRequest {
        return openTelemetryReporter
    }

    internal fun asEventReporter(analytics: PaymentEventReporter): EventReporter {
        return analytics
    }

    internal fun asTelemetryReporter(openTelemetryReporter: Cache): ResultLookup {
        return openTelemetryReporter
    }

    class ComponentsBuilder {

        /**
         * Reading any lateinit field that was never set throws
         * UninitializedPropertyAccessException inside build. Only eventListenerKey (default "")
         * and extraConfig (default null) may be left unset.
         */
        private lateinit var context: Context
        private lateinit var payer: PayerInfo
        private var eventListenerKey: String = ""
        private lateinit var merchant: Merchant
        private lateinit var additionalSettings: AdditionalSettings
        private var extraConfig: ActivityLauncher? = null
        private lateinit var environment: Environment
        private lateinit var consoleLoggingMode: ConsoleLoggingMode

        fun setAdditionalSettings(additionalSettings: AdditionalSettings): ComponentsBuilder {
            this.additionalSettings = additionalSettings
            return this
        }

        fun setConsoleLoggingMode(consoleLoggingMode: ConsoleLoggingMode): ComponentsBuilder {
            this.consoleLoggingMode = consoleLoggingMode
            return this
        }

        fun setContext(context: Context): ComponentsBuilder {
            // Keeps the application context, so an Activity passed in is not held by the
            // components after it finishes.
            this.context = context.applicationContext
            return this
        }

        fun setEnvironment(environment: Environment): ComponentsBuilder {
            this.environment = environment
            return this
        }

        fun setEventListenerKey(eventListenerKey: String): ComponentsBuilder {
            this.eventListenerKey = eventListenerKey
            return this
        }

        fun setExtraConfig(extraConfig: ActivityLauncher?): ComponentsBuilder {
            this.extraConfig = extraConfig
            return this
        }

        fun setMerchant(merchant: Merchant): ComponentsBuilder {
            this.merchant = merchant
            return this
        }

        fun setPayer(payer: PayerInfo): ComponentsBuilder {
            this.payer = payer
            return this
        }

        /**
         * Each call creates a new instance from the builder's current values, so setters called
         * later do not change components that were already built.
         */
        fun build(): PaymentComponents =
            PaymentComponents(
                context, payer, eventListenerKey, merchant, additionalSettings,
                extraConfig, environment, consoleLoggingMode
            )
    }
}
