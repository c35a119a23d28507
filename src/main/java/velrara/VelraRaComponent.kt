package velrara

import analytics.api.Reporter
import android.content.Context
import api.services.SessionApi
import app.info.EnvironmentProvider
import app.locale.LocaleProvider
import auth2.AuthStateStore
import com.yandex.plus.core.analytics.IdsProvider
import com.yandex.plus.core.benchmark.Benchmarker
import com.yandex.plus.core.strings.PlusSdkBrandType
import dispatchers.DispatchersProvider
import location.LocationProvider
import log.TaggedLogger
import session.Logger2

/**
 * The pay core's SDK component (PlusPayInternal.velraRaComponent) as the pay UI reads it: the
 * host's settings the core was built with and the services one core instance runs on.
 */
interface VelraRaComponent {
    val context: Context
    val serviceName: String
    val subServiceName: String
    val brandType: PlusSdkBrandType
    val clientAppPackage: String
    val clientAppVersion: String
    val sdkVersion: String
    val environmentProvider: EnvironmentProvider
    val authStateStore: AuthStateStore
    val localeProvider: LocaleProvider
    val logger: TaggedLogger
    val reporter: Reporter
    /** Each call gives the experiments repository as it is now. */
    val getExperimentsRepository: () -> SessionApi
    val sessionControllerProvider: Logger2
    val dispatchersProvider: DispatchersProvider
    val locationProvider: LocationProvider
    val metricaIdsProvider: IdsProvider
    val benchmarker: Benchmarker
}
