package app.featureflags

/**
 * A store of flag values by key (settings, experiments...); null when the key has no value of
 * that type.
 */
interface FlagSource {
    fun getInt(key: String): Int?
    fun getFloat(key: String): Float?
    fun getBoolean(key: String): Boolean?
    fun getString(key: String): String?
    fun getStringSet(key: String): Set<String>?
}
