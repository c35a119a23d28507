/*
 * Reads the string set under one fixed key from the wrapped FlagSource on every call.
 */
package app.featureflags

internal class StringSetKeySource(private val reader: FlagSource, private val key: String) : FlagReader,
    FlagReader.StringSetReader {

    override fun read(): Set<String>? = reader.getStringSet(key)
}
