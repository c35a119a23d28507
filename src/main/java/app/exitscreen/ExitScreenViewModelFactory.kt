/*
 * Builds ExitScreenViewModel with its two dependencies for viewModels.
 */
package app.exitscreen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.license.FetchExitScreenUseCase
import payment.EventReporter

internal class ExitScreenViewModelFactory(
	private val fetchExitScreenUseCase: FetchExitScreenUseCase,
	private val eventReporter: EventReporter
) : ViewModelProvider.Factory {

	/**
	 * Only the exact ExitScreenViewModel class is accepted, and any other class fails through
	 * error with IllegalStateException.
	 */
	override fun <T : ViewModel> create(modelClass: Class<T>): T {
		return when {
			modelClass == ExitScreenViewModel::class.java -> ExitScreenViewModel(fetchExitScreenUseCase, eventReporter) as T

			else -> {
				error("Unknown view model")
			}
		}
	}
}
