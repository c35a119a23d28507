/*
 * Holds report form state for the UI and passes back navigation to the router.
 */
package app.reportform

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation.Lifecycle
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import loader.SuspendLoader

class ChallengeViewModel(
    private val getReportFormInfoInteractor: SuspendLoader,
    private val router: Lifecycle,
) : ViewModel() {

    // Loads the report form info once, starting from the initial state
    val state = flow<ReportFormState> {
        // Runs only after the first collector subscribes, because of SharingStarted.Lazily, and
        // the emitted result then stays shared for the view model's lifetime.
        emit(fetchFormInfo())
    }.stateIn(viewModelScope, SharingStarted.Lazily, ReportFormState.InitialViewState)


    private suspend fun fetchFormInfo() = ReportFormState.FormInfo(
        getReportFormInfoInteractor.load(),
    )


    fun goBack() {
        router.reset()
    }

}
