/*
 * Supplies the fetch use case and event reporter to LicenseViewModel; a request for any other
 * class fails with "Unknown view model".
 */
package license

import app.license.FetchLicenseUseCase
import payment.EventReporter
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class LicenseViewModelFactory(
    private val fetchLicenseUseCase: FetchLicenseUseCase,
    private val eventReporter: EventReporter,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when (modelClass) {
            LicenseViewModel::class.java -> LicenseViewModel(fetchLicenseUseCase, eventReporter)
            else -> error("Unknown view model")
        } as T
    }
}
