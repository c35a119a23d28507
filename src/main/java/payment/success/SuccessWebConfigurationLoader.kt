/*
 * Fetches the web success screen configuration for a scenario. It gathers the invoice ids of
 * completed purchases from the scenario's items and state, converts the current theme to a page
 * theme, and asks the repository for the configuration. Timeouts and other failures yield null,
 * while any other cancellation is rethrown. A result is copied into a SuccessWebConfiguration.
 */
package payment.success

import app.selrelia.ScenarioContext
import app.selrelia.ScenarioState
import app.ui.AppContextHolder
import com.yandex.plus.pay.internal.model.PlusPayWebSuccessScreenParams
import kotlinx.coroutines.TimeoutCancellationException
import velrara.PlusPayInternal
import theme.Theme
import app.theme.ThemeFlow
import ui.theme.isDarkTheme
import java.util.concurrent.CancellationException

internal class SuccessWebConfigurationLoader(
    private val plusPayInternal: PlusPayInternal,
    private val actualContextHolder: AppContextHolder,
    private val themeFlow: ThemeFlow,
) : FlowEventHandler {
    private fun Theme.toPageTheme(): PlusPayWebSuccessScreenParams.PageTheme = when (this) {
        Theme.LIGHT -> PlusPayWebSuccessScreenParams.PageTheme.LIGHT
        Theme.DARK -> PlusPayWebSuccessScreenParams.PageTheme.DARK
        // AUTO resolves to dark or light by checking the current theme value against the app
        // context.
        Theme.AUTO -> {
            val darkTheme = themeFlow.value.isDarkTheme(actualContextHolder.getContext())
            if (darkTheme) PlusPayWebSuccessScreenParams.PageTheme.DARK else PlusPayWebSuccessScreenParams.PageTheme.LIGHT
        }
    }

    override suspend fun handleEvent(scenarioContext: ScenarioContext): SuccessWebConfiguration? {
        // Only completed purchases count, each by its invoice, so the list may be empty.
        val urls = (scenarioContext.items + scenarioContext.state)
            .map { it.purchaseState }
            .filterIsInstance<ScenarioState.PurchaseState.CompletedState>()
            .mapNotNull { it.invoiceId }

        return try {
            plusPayInternal.getWebSuccessScreenRepository().getConfiguration(
                PlusPayWebSuccessScreenParams(
                    themeFlow.value.toPageTheme(),
                    urls,
                )
            )
        } catch (e: TimeoutCancellationException) {
            // TimeoutCancellationException is itself a CancellationException. This catch must
            // therefore come before the next one, so that a timeout becomes null instead of being
            // rethrown.
            null
        } catch (ignore: CancellationException) {
            throw ignore
        } catch (e: Throwable) {
            null
        }?.let {
            SuccessWebConfiguration(
                url = it.url,
                loadMessageTimeoutMillis = it.loadMessageTimeoutMillis,
                startMessageTimeoutMillis = it.startMessageTimeoutMillis,
            )
        }
    }
}
