/*
 * Builds a sloth session from the process-wide component, then relays its command requests and
 * results into replaying shared flows and records web-view events in a timeline. startSession must
 * run before the session is used: it starts three collectors in the caller's coroutine context and
 * returns the session's UI delegate. flushReport and clearReport then act on the recorded
 * timeline.
 */
package com.yandex.passport.internal.ui.sloth.authsdk

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.yandex.passport.common.logger.Logger
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.internal.di.ComponentProvider
import com.yandex.passport.internal.report.EventTimeline
import com.yandex.passport.internal.ui.bouncer.WebViewEvents
import com.yandex.passport.sloth.SlothCommandRequest
import com.yandex.passport.sloth.SlothComponent
import com.yandex.passport.sloth.SlothController
import com.yandex.passport.sloth.SlothEvent
import com.yandex.passport.sloth.SlothResult
import com.yandex.passport.sloth.data.SlothParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

internal class SlothViewModel : ViewModel(), CoroutineScope {

    /**
     * Set only by startSession, so reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var session: SlothController
    private val eventReporter = EventTimeline()

    /**
     * With replay = 1, a collector that subscribes late still receives the latest request;
     * resultFlow behaves the same way for results.
     */
    val commandFlow = MutableSharedFlow<SlothCommandRequest>(replay = 1)
    val resultFlow = MutableSharedFlow<SlothResult>(replay = 1)

    suspend fun startSession(params: SlothParams): UiDelegate {
        val component = ComponentProvider.getPassportProcessGlobalComponent()
        session = SlothComponent.builder()
            .params(params)
            .performConfiguration(
                component.slothStandalonePerformConfiguration.configuration()
            )
            .dependencies(component.slothDependenciesFactory.dependencies())
            .build()
            .controller()
        session.runInScope(currentCoroutineContext())

        // Each collector is launched as a child of the caller's job, so startSession returns at
        // once and the collectors stop when the caller is cancelled.
        CoroutineScope(currentCoroutineContext()).launch {
            session.eventsSharedFlow.collect {
                if (Logger.isEnabled) {
                    Logger.log(LogLevel.DEBUG, null, "New sloth commandRequest: $it")
                }
                commandFlow.emit(it)
            }
        }
        CoroutineScope(currentCoroutineContext()).launch {
            session.eventsFlow.collect {
                if (Logger.isEnabled) {
                    Logger.log(LogLevel.DEBUG, null, "New sloth result: $it")
                }
                resultFlow.emit(it)
            }
        }

        CoroutineScope(currentCoroutineContext()).launch {
            session.uiDelegate.events().collect {
                // Only ShowWebView and WebViewEvent are added to the timeline; all other events
                // are ignored.
                when (it) {
                    is SlothEvent.ShowWebView -> {
                        eventReporter.addEvent("native.show_webview")
                    }
                    is SlothEvent.WebViewEvent -> {
                        eventReporter.addEvent(WebViewEvents.webViewEventName(it.name()))
                    }
                    else -> Unit
                }
            }
        }

        return session.uiDelegate
    }

    fun flushReport(reporter: (EventTimeline) -> Unit) {
        if (eventReporter.hasEvents()) {
            reporter(eventReporter)
        }
        // Runs whether or not the reporter was called, so an empty timeline is reset too.
        eventReporter.reset()
    }

    fun clearReport() {
        eventReporter.restart()
    }

    /**
     * Coroutines launched on this ViewModel as a scope are cancelled when it is cleared;
     * startSession's collectors use the caller's context instead.
     */
    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext
}
