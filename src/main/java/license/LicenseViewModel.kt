/*
 * Fetches the license document through FetchLicenseUseCase and publishes it, paired with an
 * isLightTheme variable, on a replaying shared flow. Parsing errors from the parsing environment
 * are sent to EventReporter. Each setLightTheme call starts a new fetch.
 */
package license

import app.assets.DivDataWithVariables
import app.license.FetchLicenseUseCase
import payment.AnalyticsEvents
import payment.EventReporter
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

internal class LicenseViewModel(
    private val fetchLicenseUseCase: FetchLicenseUseCase,
    private val eventReporter: EventReporter,
) : ViewModel() {

    /**
     * Errors raised while the document is parsed go to reportError.
     */
    private val divResultHolder = com.yandex.div.data.DivParsingEnvironment(::reportError)

    private var lightTheme: Boolean = true

    /**
     * replay = 1 keeps the latest result for collectors that subscribe later, such as the
     * fragment's take(1) collector.
     */
    private val _resultFlow = MutableSharedFlow<DivDataWithVariables>(
        replay = 1,
        extraBufferCapacity = 1,
    )
    val resultFlow: Flow<DivDataWithVariables>
        get() = _resultFlow

    fun setLightTheme(lightTheme: Boolean) {
        loadLicense()
        this.lightTheme = lightTheme
    }

    private fun loadLicense() {
        viewModelScope.launch {
            // Runs in viewModelScope, so a fetch in flight is cancelled when the view model is
            // cleared.
            emitDivData(fetchLicenseUseCase.fetch(divResultHolder))
        }
    }

    private fun reportError(exception: Exception) {
        eventReporter.report(
            AnalyticsEvents.errorFormatter().format(
                exception.message ?: exception.toString()
            )
        )
    }

    private suspend fun emitDivData(data: com.yandex.div2.DivData) {
        _resultFlow.emit(
            value = DivDataWithVariables(
                divData = data,
                variables = listOf("isLightTheme" to lightTheme.toString()),
            )
        )
    }
}
