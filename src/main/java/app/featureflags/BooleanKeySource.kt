/*
 * Reads the Boolean under one fixed key from the wrapped FlagSource on every call.
 */
package app.featureflags

internal class BooleanKeySource(private val reader: FlagSource, private val key: String) : FlagReader,
    FlagReader.BooleanReader {

    override fun read(): Boolean? = reader.getBoolean(key)
}
