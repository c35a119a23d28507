package app.status

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** What a scenario screen's toolbar shows. */
data class ToolbarState(val isCloseVisible: Boolean = true)

/**
 * The toolbar state of a scenario screen. The presale screen reads it as [toolbarState], the error
 * screen as [state].
 */
class StatusViewModel(initial: ToolbarState = ToolbarState()) : ViewModel() {

    private val mutableState = MutableStateFlow(initial)

    val toolbarState: StateFlow<ToolbarState> = mutableState.asStateFlow()

    val state: StateFlow<ToolbarState> get() = toolbarState
}
