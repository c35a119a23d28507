/*
 * A FlagSource that reads typed values from experiment flags of the form "key=value" obtained from
 * the provider. Each getter reloads and reparses the flags, so nothing is cached; a null provider
 * or a null flag set yields null for every key.
 */
package app.featureflags

class ExperimentsFlagSource(private val getExperimentsProvider: () -> FlagsExperimentsProvider?) :
    FlagSource {

    private fun loadFlags(): Set<String>? {
        return getExperimentsProvider()?.get()?.flags
    }

    /**
     * Splits on the first '=' only, so "a=b=c" maps a to "b=c"; entries with no '=', a blank key
     * or an empty value are dropped, and for a duplicate key the later entry in iteration order
     * wins in toMap.
     */
    private fun parseExperiments(flags: Set<String>): Map<String, String> {
        return flags.map {
            it.split("=", limit = 2).let { split ->
                if (split.size >= 2 && split[0].isNotBlank() && split[1].isNotEmpty()) {
                    split[0] to split[1]
                } else {
                    null
                }
            }
        }.filterNotNull().toMap()
    }

    override fun getStringSet(key: String): Set<String>? {
        return loadFlags()?.let { flags ->
            parseExperiments(flags)[key]?.split(",")?.mapNotNull { it.ifEmpty { null } }?.toSet()
        }
    }

    override fun getFloat(key: String): Float? {
        // A value that does not parse, such as "1.5f" or "abc", gives null.
        return loadFlags()?.let { flags -> parseExperiments(flags)[key]?.toFloatOrNull() }
    }

    override fun getInt(key: String): Int? {
        return loadFlags()?.let { flags -> parseExperiments(flags)[key]?.toIntOrNull() }
    }

    override fun getBoolean(key: String): Boolean? {
        // A bare flag equal to the key counts as true; otherwise the value must be exactly "true"
        // or "false", since toBooleanStrictOrNull is case-sensitive.
        return loadFlags()?.let { flags -> flags.takeIf { key in it }
            ?.let { true } ?: parseExperiments(flags)[key]?.toBooleanStrictOrNull() }
    }

    override fun getString(key: String): String? {
        return loadFlags()?.let { flags -> parseExperiments(flags).get(key = key) }
    }

    companion object
}
