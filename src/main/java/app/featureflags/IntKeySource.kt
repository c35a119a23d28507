/*
 * Reads the Int under one fixed key from the wrapped FlagSource on every call.
 */
package app.featureflags

internal class IntKeySource(private val reader: FlagSource, private val key: String) : FlagReader,
    FlagReader.IntReader {

    override fun read(): Int? = reader.getInt(key)
}
