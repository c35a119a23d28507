package app.featureflags

import app.featureflags.FeatureFlags.asStringSet
import kotlin.reflect.KClass

class FeatureFlagsBuilder(private val klass: KClass<*>) {

    private var settings: FlagReader? = null
    private var experiments: FlagReader? = null
    private var configuration: Any? = null

    fun setSettings(settings: FlagReader?) {
        this.settings = settings
    }

    fun setConfiguration(configuration: Any?) {
        this.configuration = configuration
    }

    fun build(): PreferenceValue {
        // Passes only when settings or experiments is non-null; a configuration value alone is not
        // enough.
        require(settings != null || experiments != null) {
            "At least one of settings, experiments or configuration must be set!"
        }
        // Only the lambda matching klass runs; an unsupported klass throws
        // IllegalArgumentException.
        return with(FeatureFlags) {
            createFlagValue(
                klass,
                { buildBooleanFlags() },
                { buildStringFlags() },
                { buildStringSetFlags() },
                { buildIntFlags() },
                { buildFloatFlags() },
            )
        }
    }

    /**
     * The reader uses this builder's klass, so its value type matches the flags built here.
     */
    fun buildReader(builder: (FlagReaderBuilder).() -> Unit): FlagReader {
        return FlagReaderBuilder(klass).apply(builder).build()
    }

    /**
     * A source of the wrong type, or a configuration of another type, becomes null here rather
     * than failing.
     */
    private fun buildBooleanFlags(): Preference.BooleanPreference {
        return Preference.BooleanPreference(
            settings = settings as? BooleanKeySource,
            experiments = experiments as? BooleanKeySource,
            configuration = configuration as? Boolean,
        )
    }

    private fun buildStringFlags(): Preference.StringPreference {
        return Preference.StringPreference(
            settings = settings as? StringKeySource,
            experiments = experiments as? StringKeySource,
            configuration = configuration as? String,
        )
    }

    /**
     * A Set with a non-String element makes asStringSet throw ClassCastException, which
     * createFlagValue rewraps as IllegalArgumentException; a non-Set gives null.
     */
    private fun buildStringSetFlags(): Preference.StringSetPreference {
        return Preference.StringSetPreference(
            settings = settings as? StringSetKeySource,
            experiments = experiments as? StringSetKeySource,
            configuration = configuration?.asStringSet(),
        )
    }

    private fun buildIntFlags(): Preference.IntPreference {
        return Preference.IntPreference(
            settings = settings as? IntKeySource,
            experiments = experiments as? IntKeySource,
            configuration = configuration as? Int,
        )
    }

    private fun buildFloatFlags(): Preference.FloatPreference {
        return Preference.FloatPreference(
            settings = settings as? FloatKeySource,
            experiments = experiments as? FloatKeySource,
            configuration = configuration as? Float,
        )
    }

    fun setConfigBuilder(configuration: ConfigBuilder?) {
    }
}
