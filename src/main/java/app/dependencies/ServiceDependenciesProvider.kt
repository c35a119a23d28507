package app.dependencies

import sdk.SdkDependencies
import sdk.TarifficatorApi

/**
 * Builds the purchase scenario (selrelia) of a pay UI instance from what the pay UI hands it; the
 * host gives it through PlusPayUiInitializer's setSelreliaFactory.
 */
interface ServiceDependenciesProvider {
    fun create(dependencies: SdkDependencies): TarifficatorApi
}
