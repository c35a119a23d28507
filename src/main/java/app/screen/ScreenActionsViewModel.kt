/*
 * A ViewModel that keeps action handlers keyed by string, an event reporter, an HTTP client and a
 * host, and registers a listener with the screen controller when it is created.
 */
package app.screen

import Si.EventReporter
import Ta.ActionDispatchWrapper
import Va.ScreenController
import Va.ScreenControllerListener
import androidx.lifecycle.ViewModel
import okhttp3.OkHttpClient

class ScreenActionsViewModel(
    actionDispatchWrapper: ActionDispatchWrapper?,
    private val actionsHandlers: Map<String, @JvmSuppressWildcards AppActionHandler>,
    private val eventReporter: EventReporter,
    screenControllerDelegate: ScreenController,
    private val okHttpClient: OkHttpClient,
    private val host: String
) : ViewModel() {

    /**
     * Overrides nothing, so it relies entirely on the interface's default members.
     */
    private val screenListener = object : ScreenControllerListener {}

    init {
        screenControllerDelegate.registerListener(screenListener)
    }

    companion object
}
