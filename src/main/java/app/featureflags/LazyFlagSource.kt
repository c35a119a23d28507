/*
 * Holds a flag store that is created on first access from the default factory and then has the
 * provider and configuration overrides applied to it.
 */
package app.featureflags

// The configuration source is applied to the default store along with the provider.
class LazyFlagSource(
    private val getDefault: () -> FlagStore,
    private val provider: FlagsExperimentsProvider? = null,
    private val configurationSource: ConfigurationSource? = null,
) {

    companion object {
        private fun createDefault(lazyFlagSource: LazyFlagSource): FlagStore {
            // The overrides run right after getDefault returns, before the store reaches any
            // caller of value.
            return lazyFlagSource.getDefault().also {
                lazyFlagSource.applyOverrides(
                    it,
                    lazyFlagSource.provider,
                    lazyFlagSource.configurationSource
                )
            }
        }
    }

    private var cached: FlagStore? = null

    /**
     * Kotlin's lazy is synchronized by default, so createDefault runs at most once and every later
     * read returns the same store.
     */
    private val lazyValue = lazy { createDefault(this) }

    val value: FlagStore
        get() = cached ?: lazyValue.value

    /** The store, as the flag set type the caller reads (`flagsHolder<CheckoutFlags>()`). */
    @Suppress("UNCHECKED_CAST")
    operator fun <T : FlagStore> invoke(): T = value as T

    /**
     * Each override applies only if the store implements that interface; a store implementing
     * neither is returned as is, and a null provider or source is still passed through.
     */
    private fun applyOverrides(
        store: FlagStore,
        provider: FlagsExperimentsProvider?,
        configurationSource: ConfigurationSource?,
    ) {
        (store as? SettingsOverridable)?.overrideSettings(provider)
        (store as? ExperimentsOverridable)?.overrideExperiments(configurationSource)
    }
}
