/*
 * Builds a Sloth session from the given params and the process-wide component, then forwards its
 * streams. Command requests and results are re-emitted into two replaying shared flows, and web
 * view events are recorded in an event timeline. startSession must run before anything reads those
 * flows. report hands the timeline to a callback and clears it, and restart passes through to the
 * timeline.
 */
package com.yandex.passport.internal.ui.sloth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.yandex.passport.common.logger.Logger
import com.yandex.passport.internal.di.ComponentProvider
import com.yandex.passport.internal.di.PassportProcessGlobalComponent
import com.yandex.passport.internal.report.EventTimeline
import com.yandex.passport.internal.ui.bouncer.WebViewEvents.webViewEventName
import com.yandex.passport.sloth.SlothController
import com.yandex.passport.sloth.SlothComponent
import com.yandex.passport.sloth.UiDelegate
import com.yandex.passport.sloth.UiEvent
import com.yandex.passport.sloth.data.SlothParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Holds a Sloth session and republishes its command requests, results and web view events.
 */
internal class SlothSessionViewModel : ViewModel(), CoroutineScope {

    /**
     * With replay = 1, a collector that subscribes after an emission still receives the latest
     * request; results below behaves the same way.
     */
    val commandRequests = MutableSharedFlow<Any>(replay = 1)
    val results = MutableSharedFlow<Any>(replay = 1)
    private lateinit var session: SlothController
    private val timeline = EventTimeline()

    suspend fun startSession(params: SlothParams): UiDelegate {
        val component: PassportProcessGlobalComponent = ComponentProvider.getPassportProcessGlobalComponent()
        val sessionComponent = SlothComponent.builder()
            .sessionParams(params)
            .performConfiguration(component.slothStandalonePerformConfiguration.get())
            .dependencies(component.slothDependenciesFactory.create())
            .build()
        session = sessionComponent.controller
        // The controller is given the caller's coroutine context, as are the three collectors
        // launched below.
        session.runInScope(currentCoroutineContext())

        // The collectors run in the caller's context, not in the view model scope
        val commandRequestsFlow = session.eventsSharedFlow
        CoroutineScope(currentCoroutineContext()).launch {
            commandRequestsFlow.collect {
                if (Logger.isEnabled) Logger.log("New sloth commandRequest: $it")
                commandRequests.emit(it)
            }
        }

        val resultsFlow = session.eventsFlow
        CoroutineScope(currentCoroutineContext()).launch {
            resultsFlow.collect {
                if (Logger.isEnabled) Logger.log("New sloth result: $it")
                results.emit(it)
            }
        }

        val webViewEventsFlow = session.uiDelegate.webViewEvents()
        CoroutineScope(currentCoroutineContext()).launch {
            webViewEventsFlow.collect {
                // Only ShowWebview and WebViewEvent add timeline entries, and any other UiEvent is
                // ignored. A WebViewEvent's name is mapped through webViewEventName before it is
                // recorded.
                if (it is UiEvent.ShowWebview) {
                    timeline.addEvent("native.show_webview")
                }
                if (it is UiEvent.WebViewEvent) {
                    timeline.addEvent(webViewEventName(it.name))
                }
            }
        }

        return session.uiDelegate
    }

    /**
     * The reporter is skipped when the timeline has no events, but the reset below runs in both
     * cases.
     */
    fun report(reporter: (EventTimeline) -> Unit) {
        if (timeline.hasEvents()) {
            reporter(timeline)
        }
        timeline.reset()
    }

    fun restart() {
        timeline.restart()
    }

    /**
     * Makes the view model a scope bound to viewModelScope, although startSession does not launch
     * its collectors in it.
     */
    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext
}
