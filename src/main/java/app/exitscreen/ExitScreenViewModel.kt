/*
 * Loads the exit screen's div data for the payment or non-payment case and publishes it with one
 * variable through a replaying shared flow. Parsing errors are sent as analytics events.
 */
package app.exitscreen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.assets.DivDataWithVariables
import app.license.FetchExitScreenUseCase
import com.yandex.div.data.DivParsingEnvironment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import payment.AnalyticsEvents
import payment.EventReporter

internal class ExitScreenViewModel(
	private val fetchExitScreenUseCase: FetchExitScreenUseCase,
	private val eventReporter: EventReporter
) : ViewModel() {

	private var isPaymentExit = false
	/**
	 * Parsing errors are reported with their message, or with toString when the message is null.
	 */
	private val errorEvents = DivParsingEnvironment({
		eventReporter.report(AnalyticsEvents.repository.exitScreenEvents().format(it.message ?: it.toString()))
	})
	/**
	 * replay = 1 hands the last loaded screen to each new collector.
	 */
	private val divDataFlow = MutableSharedFlow<DivDataWithVariables>(replay = 1, extraBufferCapacity = 1)

	val stateFlow: Flow<DivDataWithVariables>
		get() = divDataFlow

	/**
	 * Each call starts another load; if it is called twice, both results are emitted and the later
	 * one is replayed.
	 */
	fun setPaymentContext(isPaymentExit: Boolean) {
		this.isPaymentExit = isPaymentExit
		loadExitScreen()
	}

	private fun loadExitScreen() {
		viewModelScope.launch {
			val data = fetchExitScreenUseCase.invoke(isPaymentExit, errorEvents)
			// The flag is passed as a string, "true" or "false".
			divDataFlow.emit(DivDataWithVariables(data, listOf(
				"exit_screen_is_payment" to isPaymentExit.toString()
			)))
		}
	}
}
