/*
 * Reads the Float under one fixed key from the wrapped FlagSource on every call.
 */
package app.featureflags

internal class FloatKeySource(private val reader: FlagSource, private val key: String) : FlagReader,
    FlagReader.FloatReader {

    override fun read(): Float? = reader.getFloat(key)
}
