package app.flags

/**
 * Where flags read their values (StoreHolder.store); source is true for a logged read, false for
 * the fallback read.
 */
interface FlagValueResolver {
    fun evaluate(flag: Flag<*>, source: Boolean): Any?
}
