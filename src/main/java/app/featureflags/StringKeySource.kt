/*
 * Reads the String under one fixed key from the wrapped FlagSource on every call.
 */
package app.featureflags

internal class StringKeySource(private val reader: FlagSource, private val key: String) : FlagReader,
    FlagReader.StringReader {

    override fun read(): String? = reader.getString(key)
}
