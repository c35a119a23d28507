package app.status

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The toolbar state of a pay screen: whether its close button shows.
 */
internal class StatusViewModel : ViewModel() {

    data class ToolbarState(val closeVisible: Boolean = true)

    private val mutableState = MutableStateFlow(ToolbarState())

    val state: StateFlow<ToolbarState> = mutableState
}
