/*
 * Resolves a flag's value from experiment sources, preferring locally overridden values over those
 * the experiments holder supplies, and otherwise using the flag's default. collectExperimentFlags
 * snapshots the merged values into the current session. While that session reports itself active,
 * resolveFlag reads only from it, so the holder and overrides are not consulted. Each source
 * returns raw text that the flag's parse turns into its type.
 */
package com.yandex.passport.internal.flags

import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.logger.Logger
import com.yandex.passport.internal.flags.experiments.ExperimentsCurrentSession
import com.yandex.passport.internal.flags.experiments.ExperimentsHolder
import com.yandex.passport.internal.flags.experiments.ExperimentsOverrides

class FlagsManager(
    val featureFlagResolver: FeatureFlagResolver,
    private val experimentsHolder: ExperimentsHolder,
    private val experimentsOverrides: ExperimentsOverrides,
    private val experimentsCurrentSession: ExperimentsCurrentSession,
) {

    /**
     * Order matters: firstNotNullOfOrNull stops at the overrides when they yield a value.
     */
    private val resolvers = listOf(
        ValueResolver(experimentsOverrides::get),
        ValueResolver(experimentsHolder::get)
    )


    /**
     * Collect values of the experiment flags (overrides first) and store them in the current session.
     */
    fun collectExperimentFlags() {
        if (Logger.isEnabled) {
            Logger.log(LogLevel.DEBUG, null, "Start of collecting experiment flags for the current Passport session")
        }
        // A key in both lists is looked up twice with the same result, and toMap keeps one entry.
        val enabledExperiments = experimentsHolder.getExperimentKeys() + experimentsOverrides.getOverriddenKeys()
        val enabledExperimentValues = enabledExperiments.mapNotNull { key ->
            experimentsOverrides.get(key)?.let { x -> return@mapNotNull key to x }

            experimentsHolder[key]?.let { x -> return@mapNotNull key to x }

            null
        }.toMap()
        experimentsCurrentSession.setValues(enabledExperimentValues)
    }

    /**
     * Resolve current value of passport SDK feature flag
     */
    @Suppress("UNCHECKED_CAST") // the value comes from flag.parse or flag.defaultValue, both T
    fun <T> resolveFlag(flag: Flag<T>): T {
        // A key missing from the active session falls straight to the default, not to the other
        // sources.
        return (if (experimentsCurrentSession.isActive()) {
            ValueResolver(experimentsCurrentSession::get).resolve(flag)
        } else {
            resolvers.firstNotNullOfOrNull { resolver ->
                resolver.resolve(flag)
            }
        } ?: flag.defaultValue) as T
    }

    private class ValueResolver(private val resolver: (String) -> String?) {
        fun resolve(flag: Flag<*>) = resolver(flag.key)?.let { flag.parse(it) }
    }
}
