package app.checkout

import app.featureflags.ExperimentsFlagSource
import app.featureflags.FeatureFlagsBuilder
import app.featureflags.FlagReader
import app.featureflags.FlagReaderBuilder
import app.featureflags.FlagSource
import app.featureflags.FlagsExperimentsProvider
import app.featureflags.SettingsOverridable

/**
 * Base of the checkout flag set: experiment-backed flags read the experiments of the provider that
 * LazyFlagSource hands over after creation (none until then, so defaults apply).
 */
abstract class CheckoutFlagsBase : CheckoutFlags, SettingsOverridable {
    @Volatile
    private var experimentsProvider: FlagsExperimentsProvider? = null

    override fun overrideSettings(provider: FlagsExperimentsProvider?) {
        experimentsProvider = provider
    }

    /** Reads the provider at each read, so a provider given later takes effect. */
    protected fun experimentsSource(): FlagSource = ExperimentsFlagSource { experimentsProvider }

    /** A reader of one experiment key, typed as the flag being built. */
    protected fun FeatureFlagsBuilder.experiments(block: FlagReaderBuilder.() -> Unit): FlagReader = buildReader(block)
}
