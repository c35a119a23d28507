package velrara

import analytics.api.AnalyticsEvent
import analytics.api.Reporter
import android.content.Context
import api.services.SessionApi
import app.info.EnvironmentProvider
import app.locale.LocaleProvider
import app.logging.LoggerAdapter
import auth2.AuthStateStore
import com.yandex.plus.core.analytics.IdsProvider
import com.yandex.plus.core.benchmark.Benchmarker
import com.yandex.plus.core.strings.PlusSdkBrandType
import com.yandex.plus.log.api.Logger
import dispatchers.DispatchersProvider
import io.appmetrica.analytics.AppMetrica
import location.LocationProvider
import log.LogEntry
import log.TaggedLogger
import logging.ExternalLogger
import session.Logger2
import java.util.UUID

/** The pay core's SDK component as PlusComponentsBuilder builds it from the host's settings. */
internal class VelraRaSdkComponent(
    override val context: Context,
    override val serviceName: String,
    override val subServiceName: String,
    override val brandType: PlusSdkBrandType,
    override val clientAppPackage: String,
    override val clientAppVersion: String,
    override val sdkVersion: String,
    override val environmentProvider: EnvironmentProvider,
    override val authStateStore: AuthStateStore,
    override val localeProvider: LocaleProvider,
    override val logger: TaggedLogger,
    override val reporter: Reporter,
    override val getExperimentsRepository: () -> SessionApi,
    override val sessionControllerProvider: Logger2,
    override val dispatchersProvider: DispatchersProvider,
    override val locationProvider: LocationProvider,
    override val metricaIdsProvider: IdsProvider,
    override val benchmarker: Benchmarker,
) : VelraRaComponent

/** The pay core's log lines go to the host's logger through the pay core's own adapter; none are kept. */
internal class HostTaggedLogger(logger: ExternalLogger) : TaggedLogger, Logger by LoggerAdapter(logger) {
    override val entries: MutableList<LogEntry?>? = null
    override val sessionId: UUID = UUID.randomUUID()
}

/** Analytics events go to the host's logger (no analytics reporter setting reaches the builder). */
internal class HostLoggerReporter(private val logger: ExternalLogger, private val tag: String) : Reporter {
    override fun report(event: AnalyticsEvent) {
        val payload = when (val payload = event.payload()) {
            is AnalyticsEvent.Payload.MapPayload -> payload.value().toString()
            is AnalyticsEvent.Payload.StringPayload -> payload.value()
        }
        logger.d(tag, "${event.type()} ${event.name()} $payload", event.throwable())
    }
}

/** This install's ids as the analytics SDK keeps them. */
internal class AppMetricaIdsProvider(private val context: Context) : IdsProvider {
    override fun a(): String? = AppMetrica.getDeviceId(context.applicationContext)

    override fun b(): String? = AppMetrica.getUuid(context.applicationContext)
}
