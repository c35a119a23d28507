/*
 * Wires the flag components together: a provider with its reporter, condition checker and
 * developer settings, a flag store, and a network sync client. activateFlags joins store and
 * provider, publishing the provider through StoreHolder once a fetched response has been applied.
 */
package app.flags

import com.yandex.xplat.common.J_2
import com.yandex.xplat.common.K_2
import com.yandex.xplat.common.O0_2
import com.yandex.xplat.common.JsonSerializer
import com.yandex.xplat.common.Y0_2
import com.yandex.xplat.common.JsonCodec
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.n0_2

abstract class FlagsModule {
    companion object FlagsFactory {
        fun createFlagsProvider(
            metricaEnvironment: MetricaEnvironment,
            prefsProvider: Y0_2,
            conditionParameters: Map<String, Any>,
            jsonSerializer: JsonSerializer
        ): FlagsProvider {
            // One codec is shared by the reporter and the developer settings.
            val jsonCodec = JsonCodec(jsonSerializer)
            // Exposure logs and developer overrides are built from prefsProvider under two
            // different names, which keeps their entries apart.
            val flagStorage = PrefsFlagLogStorage(prefsProvider.a("xmail_exposed_flag_logs"))
            val flagReporter = ExposureReporter(
                registeredFlags = J_2.a(FlagRegistry.instance().flags.map { it.name }),
                exposedFlagLogs = flagStorage,
                metricaEnvironment = metricaEnvironment,
                serializer = jsonCodec
            )
            val conditionChecker = ConditionChecker(conditionParameters)
            val developerSettings = DeveloperSettings(
                prefs = prefsProvider.a("xmail_flags_dev_settings"),
                serializer = jsonCodec
            )
            return FlagsProvider(flagReporter, conditionChecker, developerSettings)
        }

        fun createFlagStore(
            fs: K_2,
            jsonSerializer: JsonSerializer
        ): FlagStore {
            return FlagsRepository(
                fs = fs,
                paths = FlagsConfigPaths.create(fs),
                serializer = JsonCodec(jsonSerializer)
            )
        }

        fun createFlagsNetworkClient(unauthorizedNetwork: n0_2, flagStore: FlagStore): FlagsSync {
            return FlagsSync(unauthorizedNetwork, flagStore)
        }

        fun activateFlags(flagsStore: FlagStore, flagsProvider: FlagsProvider): Promise {
            // perfLogger is read at call time, so a handler set before this call receives the
            // activate_flags event.
            return FlagsGlobals.perfLogger.handleEvent(
                "activate_flags",
                flagsStore.fetch().h { flagsResponse: FlagsResponse ->
                    flagsProvider.applyFlagsResponse(flagsResponse)
                    // Setting the store after applyFlagsResponse means StoreHolder never receives
                    // a provider that lacks the fetched flags.
                    StoreHolder.setStore(flagsProvider)
                    O0_2.a()
                }
            )
        }
    }
}
