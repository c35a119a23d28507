/*
 * Builds a lookup from flag name to FlagConfig from one of three sources: remote configurations,
 * developer overrides, or registry defaults. For configurations, every configuration that shares
 * any flag name with another is dropped whole. Each flag of the remaining configurations is tagged
 * with its configuration's name and logs. getConfiguration then reads from the map by name.
 */
package app.flags

import com.yandex.xplat.common.CollectionOps
import com.yandex.xplat.common.JsonConverter
import com.yandex.xplat.common.SetWrapper
import com.yandex.xplat.common.filterIndexed
import com.yandex.xplat.common.filterWith
import com.yandex.xplat.common.forEachEntry
import com.yandex.xplat.common.putAndReturn
import com.yandex.xplat.common.values

internal open class FlagConfigs(
    private val configurations: Map<String, FlagConfig>
) {
    companion object FlagConfigsFactory {
        fun createFromConfigurations(configurations: List<FlagConfiguration>): FlagConfigs {
            val duplicateIndexes = collectDuplicateIndexes(configurations)
            // Example: A declares x, B declares x and y, and C declares z. Indexes 0 and 1 are
            // dropped, so y is lost along with B and only z remains.
            val uniqueConfigs = configurations.filterIndexed { _, index -> !duplicateIndexes.contains(index) }
            return FlagConfigs(uniqueConfigs.mapByFlagName())
        }

        fun fromDeveloperSettings(developerSettings: DeveloperSettings): FlagConfigs {
            val flags = mutableMapOf<String, FlagConfig>()
            developerSettings.getFlagsMap().forEachEntry { jsonValue, flagName ->
                flags.putAndReturn(flagName, FlagConfig(
                    flagsName = null,
                    logs = mutableMapOf(),
                    value = jsonValue
                ))
            }

            return FlagConfigs(flags)
        }

        fun fromDefaultSettings(): FlagConfigs {
            val flags = mutableMapOf<String, FlagConfig>()
            LogRegistry.instance.logs.forEachEntry { defaultValue, flagName ->
                flags.putAndReturn(flagName, FlagConfig(
                    flagsName = null,
                    logs = mutableMapOf(),
                    value = JsonConverter.wrap(defaultValue)
                ))
            }

            return FlagConfigs(flags)
        }

        // Indexes of all configurations that declare a flag already declared by another configuration
        private fun collectDuplicateIndexes(configurations: List<FlagConfiguration>): SetWrapper<Int> {
            val indexesByFlagName: MutableMap<String, MutableList<Int>> = indexFlagNames(configurations)
            // Only names listed by two or more configurations contribute indexes. One
            // configuration can show up under several such names before the lists are flattened.
            val listOfIndexLists = indexesByFlagName.values().toMutableList().filterWith { indexes ->
                indexes.size > 1
            }
            val allIndexes = CollectionOps.flatten(listOfIndexLists)
            return SetWrapper(allIndexes)
        }

        private fun List<FlagConfiguration>.mapByFlagName(): MutableMap<String, FlagConfig> {
            val result = mutableMapOf<String, FlagConfig>()
            this.forEach { configuration ->
                configuration.flags.forEachEntry { value, flagName ->
                    val config = FlagConfig(
                        flagsName = configuration.name,
                        logs = configuration.logs,
                        value = value
                    )
                    // No overwrite happens here, since duplicate names were removed beforehand and
                    // each flags map holds a name once.
                    result.putAndReturn(flagName, config)
                }
            }
            return result
        }

        private fun indexFlagNames(flagConfigurations: List<FlagConfiguration>): MutableMap<String, MutableList<Int>> {
            val indexesByFlagName = mutableMapOf<String, MutableList<Int>>()
            // Indexes are appended in ascending order, so x in the example above gets [0, 1].
            // There are no repeats, because a flags map has unique keys.
            for (configIndex in 0 until flagConfigurations.size step 1) {
                flagConfigurations[configIndex].flags.forEachEntry { _, flagName ->
                    var configIndexes = indexesByFlagName[flagName]
                    if (configIndexes == null) configIndexes = mutableListOf()
                    configIndexes.add(configIndex)
                    indexesByFlagName.putAndReturn(flagName, configIndexes)
                }
            }
            return indexesByFlagName
        }
    }

    open fun getConfiguration(flagName: String): FlagConfig {
        // A name missing from the map throws.
        return configurations[flagName]!!
    }
}
