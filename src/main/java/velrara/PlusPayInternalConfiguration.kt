package velrara

import app.info.EnvironmentProvider
import com.yandex.plus.core.benchmark.Benchmarker
import java.util.Locale

/**
 * The settings the pay core was built with, as the pay UI reads them: they make the key of a pay
 * UI instance, and [logger] times its start.
 */
class PlusPayInternalConfiguration(
    val serviceName: String,
    val subServiceName: String,
    val clientSource: String,
    val clientSubSource: String,
    val clientAppPackage: String,
    val clientAppVersion: String,
    val deviceId: String?,
    /** The SDK's run mode; only its name is read. */
    val mode: Enum<*>,
    val locale: Locale,
    val apiConfig: EnvironmentProvider,
    val logger: Benchmarker,
)
