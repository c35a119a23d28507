package app.flags

import com.yandex.xplat.common.J_2
import com.yandex.xplat.common.o1_2
import com.yandex.xplat.common.p_2
import com.yandex.xplat.common.r1_2
import com.yandex.xplat.common.s1_2

/**
 * Holds one FlagConfig per flag name, and getConfiguration looks a flag up by that name alone.
 */
internal open class FlagConfigs(
    private val configurations: Map<String, FlagConfig>
) {
    companion object FlagConfigsFactory {
        /**
         * A flag name declared by two or more configurations removes every one of those
         * configurations as a whole. Example: A{x,y}, B{y}, C{z} puts y at [0,1], so A and B are
         * both dropped, x is lost with them, and only z remains.
         */
        fun createFromConfigurations(configurations: List<FlagConfiguration>): FlagConfigs {
            val duplicateIndexes = collectDuplicateIndexes(configurations)
            val uniqueConfigs = o1_2.d(configurations) { _, index -> !duplicateIndexes.e(index) }
            return FlagConfigs(uniqueConfigs.mapByFlagName())
        }

        /**
         * Developer overrides have no owning configuration name and empty logs.
         */
        fun fromDeveloperSettings(developerSettings: DeveloperSettings): FlagConfigs {
            val flags = mutableMapOf<String, FlagConfig>()
            r1_2.a(developerSettings.getFlagsMap()) { jsonValue, flagName ->
                r1_2.d(flags, flagName, FlagConfig(
                    flagsName = null,
                    logs = mutableMapOf(),
                    value = jsonValue
                ))
            }

            return FlagConfigs(flags)
        }

        /**
         * Defaults come from LogRegistry and, like developer overrides, have no configuration name
         * and empty logs.
         */
        fun fromDefaultSettings(): FlagConfigs {
            val flags = mutableMapOf<String, FlagConfig>()
            r1_2.a(LogRegistry.instance().logs) { defaultValue, flagName ->
                r1_2.d(flags, flagName, FlagConfig(
                    flagsName = null,
                    logs = mutableMapOf(),
                    value = defaultValue
                ))
            }

            return FlagConfigs(flags)
        }

        // Indexes of all configurations that declare a flag already declared by another configuration
        private fun collectDuplicateIndexes(configurations: List<FlagConfiguration>): s1_2<Int> {
            val indexesByFlagName: MutableMap<String, MutableList<Int>> = indexFlagNames(configurations)
            // Every index in a list of two or more is kept, including the first configuration that
            // declared the flag.
            val listOfIndexLists = o1_2.c(J_2.k(r1_2.e(indexesByFlagName))) { indexes ->
                indexes.size > 1
            }
            val allIndexes = p_2.a_6.a(listOfIndexLists)
            return s1_2(allIndexes)
        }

        private fun List<FlagConfiguration>.mapByFlagName(): MutableMap<String, FlagConfig> {
            val result = mutableMapOf<String, FlagConfig>()
            this.forEach { configuration ->
                r1_2.a(configuration.flags) { value, flagName ->
                    val config = FlagConfig(
                        flagsName = configuration.name,
                        logs = configuration.logs,
                        value = value
                    )
                    // Shared names were removed before this step, so each flag name here comes
                    // from exactly one configuration.
                    r1_2.d(result, flagName, config)
                }
            }
            return result
        }

        private fun indexFlagNames(flagConfigurations: List<FlagConfiguration>): MutableMap<String, MutableList<Int>> {
            val indexesByFlagName = mutableMapOf<String, MutableList<Int>>()
            for (configIndex in 0 until flagConfigurations.size step 1) {
                r1_2.a(flagConfigurations[configIndex].flags) { _, flagName ->
                    var configIndexes = indexesByFlagName[flagName]
                    if (configIndexes == null) configIndexes = mutableListOf()
                    configIndexes.add(configIndex)
                    r1_2.d(indexesByFlagName, flagName, configIndexes)
                }
            }
            return indexesByFlagName
        }
    }

    open fun getConfiguration(flagName: String): FlagConfig {
        // A name missing from the map passes null to J_2.y.
        return J_2.y(configurations[flagName])
    }
}
