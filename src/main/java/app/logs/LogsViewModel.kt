/*
 * Keeps a fixed list of log entries and shows them filtered by a minimum priority that the screen
 * can change. setPriority writes a mutable state flow. A hand-written flow turns each emitted
 * level into a new GlobalParamsProvider2 holding that level and the matching entries, and stateIn
 * keeps the latest one for observers. Sending logs and navigating back are passed to the injected
 * collaborators, and sending always uses the full, unfiltered list.
 */
package app.logs

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation.Lifecycle
import app.trace.LogLevel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import log.LogEntry
import logging.export.LogsSender

class LogsViewModel(
    private val logEntries: List<LogEntry>,
    private val sendLogsInteractor: LogsSender,
    private val router: Lifecycle
) : ViewModel() {

    private val priority = MutableStateFlow(LogLevel.VERBOSE)
    /**
     * The initial value is VERBOSE with the unfiltered list. With Lazily, collection starts at the
     * first subscriber and then runs until viewModelScope is cancelled.
     */
    val state: StateFlow<GlobalParamsProvider2> =
        FilteredLogsFlow(priority, this)
            .stateIn(
                viewModelScope,
                SharingStarted.Lazily,
                GlobalParamsProvider2(priority.value, logEntries)
            )

    fun navigateBack() {
        router.reset()
    }

    fun sendLogs() {
        sendLogsInteractor.sendLogs(logEntries)
    }

    fun setPriority(priority: LogLevel) {
        this.priority.value = priority
    }

    private class FilteredLogsFlow(
        private val upstream: Flow<LogLevel>,
        private val viewModel: LogsViewModel
    ) : Flow<GlobalParamsProvider2> {
        override suspend fun collect(collector: FlowCollector<GlobalParamsProvider2>) {
            upstream.collect(FilteredLogsCollector(collector, viewModel))
        }

        private class FilteredLogsCollector(
            private val downstream: FlowCollector<GlobalParamsProvider2>,
            private val viewModel: LogsViewModel
        ) : FlowCollector<LogLevel> {
            /**
             * Filters the whole list again on every emitted level. It keeps entries whose priority
             * compares at or above the level, by LogLevel's ordering.
             */
            override suspend fun emit(value: LogLevel) {
                downstream.emit(
                    GlobalParamsProvider2(
                        priority = value,
                        filteredLogs = viewModel.logEntries
                                .filter { it.priority >= value }
                    )
                )
            }
        }
    }
}
