package app.featureflags

/**
 * Where configuration values come from; LazyFlagSource takes one for stores that accept it.
 */
interface ConfigurationSource

/**
 * A flag store that reads its experiment-backed settings from a provider given after creation.
 */
interface SettingsOverridable {
    fun overrideSettings(provider: FlagsExperimentsProvider?)
}

/**
 * A flag store that takes a configuration source after creation.
 */
interface ExperimentsOverridable {
    fun overrideExperiments(configurationSource: ConfigurationSource?)
}

/**
 * Builds a flag's configuration value; FeatureFlagsBuilder accepts one.
 */
interface ConfigBuilder
