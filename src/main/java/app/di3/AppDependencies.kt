/*
 * Assembles the app's services from one Android context: a JSON file-backed response store, flag
 * storage, flag sync, an HTTP client with a fixed base URL, SharedPreferences storage and device
 * info. The flag pieces are built in steps. createNetworkConfig feeds createNetwork, and that
 * network joins createFlagsStore's store in createFlagsProvider. Every network request reports a
 * start event and a finish event through the injected EventReporter.
 */
package app.di3

import android.content.Context
import app.flags.FlagStore
import app.flags.FlagsGlobals
import app.flags.FlagsModule
import app.flags.FlagsProvider
import app.flags.FlagsSync
import app.flags.MetricaEnvironment
import app.payment2.EmptyPaymentHolder
import app.payment8.Environment
import com.yandex.xplat.common.PreferencesProvider
import com.yandex.xplat.common.FileStore
import com.yandex.xplat.common.SslContextCreator
import com.yandex.xplat.common.KeyValueStorageProvider
import com.yandex.xplat.common.JsonCodec
import com.yandex.xplat.common.PathNormalizer
import com.yandex.xplat.common.Network
import com.yandex.xplat.common.NetworkConfig
import com.yandex.xplat.common.FileSystemImpl
import com.yandex.xplat.common.DefaultJsonSerializer
import com.yandex.xplat.common.DefaultNetwork
import device.DeviceInfoCollector
import http.WebAddress
import io.appmetrica.analytics.AppMetrica
import payment.AnalyticsEvents
import payment.EventReporter
import payment.ExperimentFlagProvider
import payment.FeatureFlagsPathsImpl
import payment.ResponseStore

class AppDependencies(
    private val context: Context,
    private val environment: Environment,
    private val eventReporter: EventReporter
) {

    init {
        // This runs on every construction, so the experiment flag provider is registered with the
        // global factory before any method here can be called.
        FlagsGlobals.factory.register(ExperimentFlagProvider())
    }

    fun createLocalStore(): payment.Mapper {
        val fileSystem = FileSystemImpl(context)
        // The same FileSystemImpl fills both file-system parameters. createFlagsStore builds its
        // own stack the same way, so the two stores share no FileStore instance.
        val fileStore: FileStore = FileStore(fileSystem, PathNormalizer(), fileSystem)
        val serializer = JsonCodec(DefaultJsonSerializer())
        return ResponseStore(fileStore, FeatureFlagsPathsImpl.create(fileStore), serializer)
    }

    fun createAppEnvironment(
        prefsProvider: KeyValueStorageProvider,
        params: Map<*, *>
    ): FlagsProvider {

        val metricaEnvironment = object : MetricaEnvironment {
            override fun setEnvironmentValues(keysAndValue: Map<*, *>) {
                // The reporter is looked up on each call. Each key and value is cast to String, so
                // a non-String or null entry throws, and the entries after it are not forwarded.
                val reporter = AppMetrica.getReporter(context, "<APPMETRICA_API_KEY>")
                keysAndValue.entries.forEach {
                    reporter.putAppEnvironmentValue(it.key as String, it.value as String)

                }
            }
        }
        return FlagsModule.factory.createProvider(metricaEnvironment, prefsProvider, params, DefaultJsonSerializer())
    }

    fun createFlagsStore(): FlagStore {
        val fileSystem = FileSystemImpl(context)
        val fileStore: FileStore = FileStore(fileSystem, PathNormalizer(), fileSystem)

        return FlagsModule.factory.createStore(fileStore, DefaultJsonSerializer())
    }

    fun createFlagsProvider(network: Network, flagsStore: FlagStore): FlagsSync =
        FlagsModule.factory.createSync(network, flagsStore)

    fun createNetwork(networkConfig: NetworkConfig): Network {
        // requireNotNull throws IllegalArgumentException if parsing fails. The builder then
        // appends "api/mobile/" to the base URL.
        val baseURL = requireNotNull(
            WebAddress.parse(
                "https://mail.service.example"
            )
        ).newBuilder().addPath("api/mobile/").build().toUrl()

        return DefaultNetwork(
            baseURL,
            networkConfig,
            DefaultJsonSerializer(),
            { path, requestId, traceparent, host ->
                val error = AnalyticsEvents
                    .events()
                    .networkRequestStarted(path, traceparent, requestId, host)
                // The event call takes traceparent before requestId, which is the reverse of the
                // lambda's parameter order.
                eventReporter.report(error)
            },
            { path, isSuccess, requestId, traceparent, host, status, timeMs ->
                var json = AnalyticsEvents
                    .events()
                    .networkRequestFinished(path, traceparent, requestId, host, status, timeMs)
                // One finished event is built, then tagged success() or failure() from isSuccess
                // before it is reported.
                json = if (isSuccess) json.success() else json.failure()
                eventReporter.report(json)
            }
        )
    }

    fun createNetworkConfig(): NetworkConfig =
        NetworkConfig(
            false,
            SslContextCreator.forEnvironment(environment == Environment.TESTING),
            emptyList(),
            EmptyPaymentHolder.empty
        )

    fun createPrefsProvider(): KeyValueStorageProvider =
        PreferencesProvider { name ->
            context.getSharedPreferences(name, Context.MODE_PRIVATE)
        }

    fun collectDeviceInfo(): Map<*, *> {
        return DeviceInfoCollector(context).collect()
    }
}
