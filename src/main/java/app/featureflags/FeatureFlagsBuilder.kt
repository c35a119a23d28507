/*
 * Collects a flag's sources and default value, then builds a typed Preference for the flag's class
 * through FeatureFlags.createFlagValue. Settings become the first source and experiments the
 * second; each is kept only if it is the key-source type that matches the flag class, otherwise
 * null is passed in its place. The configuration becomes the default value only when its runtime
 * type matches the flag type.
 */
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
        // Only settings and experiments are checked, so a builder with just a configuration set
        // fails here with IllegalArgumentException.
        require(settings != null || experiments != null) {
            "At least one of settings, experiments or configuration must be set!"
        }
        return with(FeatureFlags) {
            // A klass outside the five supported types makes createFlagValue throw
            // IllegalArgumentException.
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

    fun buildReader(builder: (FlagReaderBuilder).() -> Unit): FlagReader {
        // The reader is built from klass and the block alone; this builder's settings, experiments
        // and configuration are not used.
        return FlagReaderBuilder(klass).apply(builder).build()
    }

    /**
     * A settings reader of another type, such as a StringKeySource for a Boolean flag, becomes
     * null here instead of failing.
     */
    private fun buildBooleanFlags(): Preference.BooleanPreference {
        return Preference.BooleanPreference(
            firstSource = settings as? BooleanKeySource,
            secondSource = experiments as? BooleanKeySource,
            defaultValue = configuration as? Boolean,
        )
    }

    private fun buildStringFlags(): Preference.StringPreference {
        return Preference.StringPreference(
            firstSource = settings as? StringKeySource,
            secondSource = experiments as? StringKeySource,
            defaultValue = configuration as? String,
        )
    }

    private fun buildStringSetFlags(): Preference.StringSetPreference {
        return Preference.StringSetPreference(
            firstSource = settings as? StringSetKeySource,
            secondSource = experiments as? StringSetKeySource,
            defaultValue = configuration?.asStringSet(),
        )
    }

    private fun buildIntFlags(): Preference.IntPreference {
        return Preference.IntPreference(
            firstSource = settings as? IntKeySource,
            secondSource = experiments as? IntKeySource,
            defaultValue = configuration as? Int,
        )
    }

    private fun buildFloatFlags(): Preference.FloatPreference {
        return Preference.FloatPreference(
            firstSource = settings as? FloatKeySource,
            secondSource = experiments as? FloatKeySource,
            defaultValue = configuration as? Float,
        )
    }

    fun setConfigBuilder(configuration: ConfigBuilder?) {
    }

    /** The description is shown by debug tools only; the flag built here does not carry it. */
    fun setDescription(description: String?) {
    }
}
