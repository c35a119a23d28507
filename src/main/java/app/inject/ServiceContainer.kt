/*
 * Builds analytics services on demand around one shared event generator, which turns every tracked
 * event into a DWH-typed AnalyticsEvent and sends it through the logger from analyticsModule. Each
 * public wrapper property and both experiment-aware senders wrap that same private generator, so
 * reading any of them first creates it. The generator pulls its per-event parameters from the two
 * nested providers, which read commonDependencies at call time rather than at construction.
 * Experiment state is requested through getExperimentsRepository only when a sender reads its
 * config.
 */
package app.inject

import analytics.contract.ClockApi
import analytics.contract.DeviceParams
import analytics.contract.ExperimentsRepository
import analytics.contract.NetworkApi
import events.OffersEventsAnalytics
import analytics.contract.OffersPaymentMethodsAnalytics
import analytics.contract.SettingsApi
import analytics3.AppInfoProvider
import analytics3.CardBindingAnalytics
import analytics3.CheckoutAnalytics
import analytics3.ClosingOffersAnalytics
import analytics3.DorsaRenAnalytics
import analytics3.ConfigStore
import analytics3.IxriVoAnalytics
import analytics3.DisplayHelper
import analytics3.ErrorAnalytics
import analytics3.EventSender
import analytics3.EventsAnalytics
import analytics3.OffersAnalyticsWithExperiments
import analytics3.PaymentAnalytics
import analytics3.PresaleAnalytics
import analytics3.PresaleFetchingAnalytics
import analytics3.RequestFactory
import analytics3.SuccessAnalytics
import analytics3.UpsaleAnalytics
import analytics3.UpsaleOffersAnalytics
import api.services.SessionApi
import app.device.AppTypeResolver
import app.ui.util.maxDimension
import app.ui.util.minDimension
import auth2.AuthStateStore
import android.os.Build
import java.util.UUID
import analytics.event.AnalyticsEvent
import evgen.EvgenOffersAnalytics
import analytics.core.EventTracker
import analytics.core.GlobalParams
import analytics.core.GlobalParamsSource
import analytics.core.PlatformParams
import analytics.core.PlatformParamsSource
import analytics.core.PlatformType

/**
 * Ручной контейнер зависимостей для сервисов аналитики.
 *
 * Lazy-инициализация означает:
 * - Первое обращение к свойству создает экземпляр
 * - Все последующие обращения возвращают тот же экземпляр
 * - Объекты создаются только когда действительно нужны
 */
class ServiceContainer(
    private val commonDependencies: CommonDependencies,
    private val analyticsModule: Dimens,
    private val getExperimentsRepository: () -> SessionApi
) {
    /**
     * Like the other single-argument wrappers below, this is built once on first read. It
     * delegates to the shared generator, so all wrappers report through one tracker and one set of
     * parameter sources.
     */
    val reporter: PresaleFetchingAnalytics by lazy {
        PresaleAnalytics(analytics)
    }

    val settingsStore: SettingsApi by lazy {
        SuccessAnalytics(analytics)
    }

    val networkClient: NetworkApi by lazy {
        UpsaleAnalytics(analytics)
    }

    val configStore: ConfigStore by lazy {
        UpsaleOffersAnalytics(analytics)
    }

    /**
     * It receives the container itself, not copies of its values, so every call sees the current
     * commonDependencies, including auth and metrica ids that may change after startup.
     */
    val globalParamsProvider: GlobalParamsSource by lazy {
        GlobalParamsProvider(this)
    }

    val platformParamsProvider: PlatformParamsSource by lazy {
        PlatformParamsProvider(this)
    }

    /**
     * The config lambda calls getExperimentsRepository() on every read and passes on
     * isActive().getOrNull(). A missing value therefore reaches the sender as null, and the
     * repository is not touched until a config is actually requested.
     */
    val eventSender: EventSender by lazy {
        OffersAnalyticsWithExperiments(
            eventsAnalytics = analytics,
            readExperimentConfig = { getExperimentsRepository().isActive().getOrNull() },
            serviceName = commonDependencies.serviceName,
            clientId = commonDependencies.clientId,
        )
    }

    /**
     * This is wired the same way as eventSender, but as a separate DorsaRenAnalytics instance with
     * the generator passed as outer. Both instances still share one generator.
     */
    val requestFactory: RequestFactory by lazy {
        DorsaRenAnalytics(
            outer = analytics,
            readExperimentConfig = { getExperimentsRepository().isActive().getOrNull() },
            serviceName = commonDependencies.serviceName,
            clientId = commonDependencies.clientId
        )
    }

    /**
     * Any wrapper can trigger the first build of this generator. At that moment it also forces
     * globalParamsProvider and platformParamsProvider into existence. By default, Kotlin lazy is
     * synchronized, so concurrent first reads still produce a single instance.
     */
    private val analytics by lazy {
        EvgenOffersAnalytics(
            eventTracker = object : EventTracker {
                // Adapts the generator's name-and-map calls to the logger. eventLogger() is looked
                // up for each event rather than kept.
                override fun trackEvent(event: String, parameters: Map<String, Any?>) {
                    analyticsModule.eventLogger()
                        .send(AnalyticsEvent(type = AnalyticsEvent.Type.DWH, event = event, parameters = parameters))
                }
            },
            globalParamsSource = globalParamsProvider,
            platformParamsSource = platformParamsProvider,
        )
    }

    val deviceStore: DeviceParams by lazy {
        CheckoutAnalytics(analytics)
    }

    val storage: OffersEventsAnalytics by lazy {
        EventsAnalytics(analytics)
    }

    val clock: ClockApi by lazy {
        ErrorAnalytics(analytics)
    }

    val sessionTracker: OffersPaymentMethodsAnalytics by lazy {
        CardBindingAnalytics(analytics)
    }

    val experimentsStore: ExperimentsRepository by lazy {
        PaymentAnalytics(analytics)
    }

    val displayHelper: DisplayHelper by lazy {
        ClosingOffersAnalytics(analytics)
    }

    val appInfo: AppInfoProvider by lazy {
        IxriVoAnalytics(analytics)
    }

    /**
     * Each getGlobalParams call produces a fresh random UUID and the current time in milliseconds,
     * so every event gets its own id and timestamp. If there is no signed-in user id, the string
     * no_value is sent instead.
     */
    class GlobalParamsProvider(
        private val container: ServiceContainer,
    ) : GlobalParamsSource {
        override fun getGlobalParams(): GlobalParams {
            return GlobalParams(
                event_id = UUID.randomUUID().toString(),
                event_timestamp = System.currentTimeMillis(),
                user_id = AuthStateStore.getUserId(container.commonDependencies.globalAuthSession)?.toString() ?: "no_value",
            )
        }
    }

    class PlatformParamsProvider(
        private val container: ServiceContainer,
    ) : PlatformParamsSource {
        /**
         * Builds fresh values from the current display metrics and Build constants on every call.
         * A null device or metrica id becomes an empty string, and a null userId becomes -1.
         */
        override fun getPlatformParams(): PlatformParams {
            val metrics = container.commonDependencies.context.resources.displayMetrics
            return PlatformParams(
                device_model = Build.MODEL,
                device_screen_width = metrics.maxDimension.toString(),
                device_screen_height = metrics.minDimension.toString(),
                appmetrica_device_id = container.commonDependencies.metricaIdsProvider.deviceId.orEmpty(),
                metrica_id = container.commonDependencies.metricaIdsProvider.metricaDeviceId.orEmpty(),
                app_version = container.commonDependencies.appVersionName,
                user_id = container.commonDependencies.userId?.toInt() ?: -1,
                sdk_version = container.commonDependencies.sdkVersion,
                project_id = container.commonDependencies.uuid,
                platform_type = when (AppTypeResolver.resolve(container.commonDependencies.context)) {
                    // Because this when is used as a value, it must cover every result of resolve.
                    // Any new app type therefore needs its own branch here.
                    AppTypeResolver.ANDROID_TV -> PlatformType.AndroidTv
                    AppTypeResolver.ANDROID -> PlatformType.Android
                },
                os_version = Build.VERSION.SDK_INT.toString(),
                device_manufacturer = Build.MANUFACTURER,
                device_ppi = metrics.densityDpi.toString(),
            )
        }
    }

    companion object
}
