/*
 * A view model that builds a login model component from the process-wide component and attaches
 * the component's model to itself on creation. It forwards actions and states to that model. It
 * also owns one event timeline, shared with the component through Dependencies. Callers restart
 * the timeline to start timing and report it, which then clears it.
 */
package com.yandex.passport.internal.ui.bouncer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.yandex.passport.common.mvi.Action
import com.yandex.passport.common.mvi.State
import com.yandex.passport.internal.di.ComponentProvider
import com.yandex.passport.internal.report.EventTimeline
import com.yandex.passport.internal.ui.bouncer.model.LoginModelComponent
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class BouncerViewModel :
    ViewModel(),
    CoroutineScope {

    private val tracker = EventTimeline()

    /**
     * Dependencies carry this view model and the same tracker, so the component and this view
     * model share one timeline.
     */
    private val loginModelComponent: LoginModelComponent = ComponentProvider.getPassportProcessGlobalComponent().createLoginModelComponent(Dependencies(this, tracker))

    init {
        loginModelComponent.model.attach(this)
    }

    fun getTimeTracker(): EventTimeline = tracker

    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext

    suspend fun dispatchToModel(action: Action, state: State) {
        // Runs in the caller's coroutine context, not in the view model's own scope
        val scope = CoroutineScope(kotlin.coroutines.coroutineContext)
        val model = loginModelComponent.model
        // The two launches are siblings under the caller's job, so action and state processing
        // have no fixed order between them. The function returns without waiting for either.
        scope.launch { model.processAction(action) }
        scope.launch { model.processState(state) }
    }

    fun reportTimeTracker(reporter: (EventTimeline) -> Unit) {
        if (tracker.hasEvents()) {
            reporter(tracker)
        }
        // The reset runs even when there are no events, so every call leaves the timeline empty.
        // reporter only ever sees a timeline that has events.
        tracker.reset()
    }

    fun startTimeTracking() {
        tracker.restart()
    }

    /**
     * Passed to the component factory; of its two values, only the timeline is exposed.
     */
    class Dependencies(
        private val twm: BouncerViewModel,
        private val timeTracker: EventTimeline,
    ) {
        fun getTimeTracker(): EventTimeline = timeTracker
    }
}
