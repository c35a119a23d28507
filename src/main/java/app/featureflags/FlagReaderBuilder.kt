/*
 * Builds a FlagReader bound to one FlagSource and key, choosing the key-source type that matches
 * the flag class. setSource and setKey must both have been given non-null values before build,
 * which otherwise throws IllegalArgumentException; an unsupported class also throws there.
 */
package app.featureflags

import kotlin.reflect.KClass

class FlagReaderBuilder(private val klass: KClass<*>) {

    private var reader: FlagSource? = null
    private var key: String? = null

    fun build(): FlagReader {
        val theReader = requireNotNull(reader) { "Reader must be set!" }
        val theKey = requireNotNull(key) { "Key must be set!" }

        // Only the factory for the matched type runs, so one key-source object is created per
        // build.
        return FeatureFlags.createFlagReader(
            klass,
            { BooleanKeySource(theReader, theKey) },
            { StringKeySource(theReader, theKey) },
            { StringSetKeySource(theReader, theKey) },
            { IntKeySource(theReader, theKey) },
            { FloatKeySource(theReader, theKey) },
        )
    }

    fun setKey(key: String?) {
        this.key = key
    }

    fun setSource(reader: FlagSource?) {
        this.reader = reader
    }
}
