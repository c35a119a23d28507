/*
 * Implements BduiComponent by handing viewModelFactory to Dimens and lazily building one
 * AppContextHolder from the scenario module's context.
 */
package pay.ui.di

import app.ui.AppContextHolder

internal class PayUiComponent(
    private val scenarioModule: ScenarioModule,
    private val viewModelModule: Dimens,
) : BduiComponent {

    override fun viewModelFactory() = viewModelModule.viewModelFactory()

    override val router: AppContextHolder by lazy {
        AppContextHolder(scenarioModule.dependencies.context)
    }
}
