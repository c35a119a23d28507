/*
 * Turns sloth wishes and sloth events into BouncerEvent values and emits them on one shared flow,
 * which getEvents hands to BouncerStore as its event source. Info wishes are not emitted but kept
 * in the AdditionalInfoSaver, and a later SlothAccountEvent reads that saved info back into its
 * SlothAccount event, so the Info wish has to come first for its data to be attached. Tracking
 * events only add named entries to the event timeline and never reach the flow.
 */
package com.yandex.passport.internal.ui.bouncer.model

import com.yandex.passport.common.mvi.EventMapper
import com.yandex.passport.internal.report.EventTimeline
import com.yandex.passport.internal.sloth.SlothConverters
import com.yandex.passport.internal.ui.bouncer.WebViewEvents
import com.yandex.passport.sloth.SlothAccountEvent
import com.yandex.passport.sloth.SlothAuthResult
import com.yandex.passport.sloth.SlothCancelled
import com.yandex.passport.sloth.SlothClosed
import com.yandex.passport.sloth.SlothDismissed
import com.yandex.passport.sloth.SlothEvent
import com.yandex.passport.sloth.SlothFinished
import com.yandex.passport.sloth.SlothHidden
import com.yandex.passport.sloth.SlothTrackingEvent
import com.yandex.passport.sloth.SlothWish
import com.yandex.passport.sloth.SlothWishHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

internal class BouncerEventMapper(
    private val additionalInfoSaver: AdditionalInfoSaver,
    private val timeTracker: EventTimeline,
) : EventMapper<BouncerEvent, BouncerAction> {
    /**
     * Wraps an event as a ProcessEvent action; BouncerStore passes this mapper in as its event
     * wrapper.
     */
    override fun wrapEvent(event: BouncerEvent): BouncerAction {
        return BouncerAction.ProcessEvent(event)
    }

    /**
     * Created with no replay and no buffer, so emit suspends until every current collector has
     * taken the value, and an event emitted while nobody collects is lost.
     */
    private val events = MutableSharedFlow<BouncerEvent>()

    /**
     * Every wish except Info maps to exactly one event of the matching kind.
     */
    suspend fun handleWish(wish: SlothWish) {
        when (wish) {
            is SlothWish.Progress -> {
                events.emit(BouncerEvent.Progress(wish.value))
            }
            is SlothWish.Message -> {
                events.emit(BouncerEvent.Message(wish.text))
            }
            is SlothWish.Failed -> {
                events.emit(BouncerEvent.Failed(wish.error, null))
            }
            SlothWish.Cancelled -> {
                events.emit(BouncerEvent.Cancelled)
            }
            is SlothWish.Authorized -> {
                events.emit(BouncerEvent.Authorized(wish.accessToken))
            }
            is SlothWish.Info -> {
                // Additional info is only stored, no event is emitted
                additionalInfoSaver.save(wish.info)
            }
            is SlothWish.Status -> {
                events.emit(BouncerEvent.Status(wish.code, wish.message))
            }
        }
    }

    /**
     * Only ShowWebView and WebViewEvent add timeline entries; every other tracking event is
     * ignored.
     */
    fun trackSlothEvent(slothEvent: SlothTrackingEvent) {
        when (slothEvent) {
            is SlothTrackingEvent.ShowWebView -> {
                timeTracker.addEvent("native.show_webview")
            }
            is SlothTrackingEvent.WebViewEvent -> {
                timeTracker.addEvent(WebViewEvents.webViewEventName(slothEvent.name))
            }
            else -> Unit
        }
    }

    suspend fun handleSlothEvent(slothEvent: SlothEvent) {
        // Dismissed and Cancelled both become Empty, while Closed, auth results and hidden all
        // become Closed; every branch yields an event, so one is always emitted.
        val event = when (slothEvent) {
            SlothDismissed -> BouncerEvent.Empty
            SlothCancelled -> BouncerEvent.Empty
            is SlothAccountEvent -> BouncerEvent.SlothAccount(
                account = SlothConverters.toAccount(slothEvent.account),
                token = slothEvent.token,
                accountRaw = SlothConverters.toChildInfo(slothEvent.childInfo),
                returnUrl = slothEvent.returnUrl,
                additionalInfo = additionalInfoSaver.getAdditionalInfo(),
            )
            SlothClosed -> BouncerEvent.Closed
            is SlothFinished -> BouncerEvent.Finished(slothEvent.result)
            is SlothWishHandler -> {
                BouncerEvent.Notify(slothEvent.code, slothEvent.message, null)
            }
            is SlothAuthResult, is SlothHidden -> BouncerEvent.Closed
        }
        events.emit(event)
    }

    /**
     * Lets other code push an already built event into the same flow that the wish and sloth
     * handlers feed.
     */
    suspend fun emitEvent(bouncerEvent: BouncerEvent) {
        events.emit(bouncerEvent)
    }

    fun getEvents(): Flow<BouncerEvent> {
        return events
    }
}
