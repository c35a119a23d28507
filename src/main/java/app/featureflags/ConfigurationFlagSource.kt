/*
 * A FlagSource whose getters fetch the current configuration from the provider on each call and
 * hand it to a helper, then report the key as having no value.
 */
package app.featureflags

import android.support.v4.media.session.b_2

// Every getter reads the configuration but returns no value for the key.
class ConfigurationFlagSource(
    private val enabled: Boolean = false,
    private val getConfigurationProvider: () -> Any?,
) : FlagSource {

    override fun getInt(key: String): Int? {
        // The provider is invoked anew on each lookup, and a null result is passed on unchanged.
        getFlagConfiguration(configuration = getConfigurationProvider())
        return null
    }

    override fun getFloat(key: String): Float? {
        getFlagConfiguration(configuration = getConfigurationProvider())
        return null
    }

    override fun getBoolean(key: String): Boolean? {
        getFlagConfiguration(configuration = getConfigurationProvider())
        return null
    }

    override fun getString(key: String): String? {
        getFlagConfiguration(configuration = getConfigurationProvider())
        return null
    }

    override fun getStringSet(key: String): Set<String>? {
        getFlagConfiguration(configuration = getConfigurationProvider())
        return null
    }

    /**
     * The key is not passed here, so nothing done with the configuration can depend on it.
     */
    private fun getFlagConfiguration(configuration: Any?) {
        b_2.a(configuration)
    }
}
