package settings

/**
 * A reporter that adds the metadata the provider gives at report time to each event.
 */
interface MetadataAwareReporter {
    fun setMetadataProvider(provider: () -> Map<String, Any?>)
}
