package app.featureflags

/**
 * Gives the current experiment flags (null while none are known).
 */
fun interface FlagsExperimentsProvider {
    fun get(): FeatureFlagsExperiments?
}
