/*
 * Drives a family invitation screen: on creation it loads invitation content once, publishes it as
 * a Content state holding a web page URL, headers and skip button text, or ends the flow at once
 * if nothing comes back. The loaded content is kept in a field that the UI callbacks read to
 * attach session id, button text and page URL to analytics or diagnostic calls, so callbacks
 * arriving before loading finishes skip that reporting. Close, dismiss, skip and ready all end by
 * reporting the FAMILY_INVITATION screen to the flow listener, while share requests go out as
 * one-shot events for the screen to act on.
 */
package family.invitation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.context.ContextInteractor
import com.yandex.plus.pay.ui.webview.common.diagnostic.WebViewDiagnostic
import com.yandex.plus.pay.ui.webview.family.domain.FamilyScreenAnalytics
import family.invite2.FamilyInvitationContent
import family.invite2.FamilyInvitationContentSource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import payment.success.FlowListener
import payment.success.ScreenType
import java.util.concurrent.TimeUnit

internal class FamilyInvitationViewModel(
    private val contextInteractor: ContextInteractor,
    private val getFamilyInvitationContentInteractor: FamilyInvitationContentSource,
    private val successFlowInteractor: FlowListener,
    private val familyInvitationAnalytics: FamilyScreenAnalytics,
    private val familyInvitationDiagnostic: WebViewDiagnostic,
) : ViewModel() {

    private companion object {
        /**
         * Fifteen seconds as 15000 ms, exposed through timeoutMillis and passed to the diagnostic
         * when the page reports ready.
         */
        private val TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(15)
    }

    /**
     * Stays null until a non-null response arrives, and stays null for good if the response is
     * null.
     */
    private var content: FamilyInvitationContent? = null

    /**
     * No replay or buffer, so an event emitted while nobody collects is lost, and emit suspends
     * until active collectors take it.
     */
    private val shareEvents = MutableSharedFlow<ShareInvitation>()
    val shareEventsFlow: SharedFlow<ShareInvitation> = shareEvents

    /**
     * Only ever moves from Loading to Content; on a null response it stays Loading while the flow
     * is finished.
     */
    private val state = MutableStateFlow<FamilyInvitationState>(FamilyInvitationState.Loading)
    val stateFlow: StateFlow<FamilyInvitationState> = state

    /**
     * Placed after the field initializers because they run in declaration order, and the launched
     * coroutine writes content and state.
     */
    init {
        loadContent()
    }

    val timeoutMillis: Long
        get() = TIMEOUT_MILLIS

    private fun finishFlow() {
        successFlowInteractor.onScreenSelected(ScreenType.FAMILY_INVITATION)
    }

    private fun loadContent() {
        viewModelScope.launch {
            // Suspends inside viewModelScope, so the work is cancelled if the view model is
            // cleared first.
            val response = getFamilyInvitationContentInteractor.loadFamilyInvitationContent()
            if (response != null) {
                val context = contextInteractor.getContext()
                // Stored before the state changes, so callbacks triggered by the new Content state
                // already see the content for reporting.
                content = response

                state.value = FamilyInvitationState.Content(
                    buttonText = response.skipButtonText,
                    headers = response.webPageHeaders,
                    url = response.webPageUrl,
                )

                familyInvitationAnalytics.onContentLoaded(
                    sessionId = context.getSessionId().toString(),
                    button = response.skipButtonText,
                    frontUrl = response.webPageUrl,
                )
            } else {
                // With nothing to show, the screen is skipped by reporting it as done.
                finishFlow()
            }
        }
    }

    fun onClose() {
        finishFlow()
    }

    fun onDismiss() {
        // Copied to a local so the smart cast to non-null holds for the mutable property.
        val content = content
        if (content != null) {
            val context = contextInteractor.getContext()

            familyInvitationAnalytics.onDismiss(
                sessionId = context.getSessionId().toString(),
                button = content.skipButtonText,
                frontUrl = content.webPageUrl,
            )
        }

        finishFlow()
    }

    fun onSkip() {
        val content = content
        if (content != null) {
            val context = contextInteractor.getContext()

            familyInvitationAnalytics.onSkip(
                sessionId = context.getSessionId().toString(),
                button = content.skipButtonText,
                frontUrl = content.webPageUrl,
            )
        }

        finishFlow()
    }

    fun onDismissWithReason(reason: String) {
        val content = content
        if (content != null) {
            val context = contextInteractor.getContext()

            familyInvitationAnalytics.onDismissWithReason(
                sessionId = context.getSessionId().toString(),
                button = content.skipButtonText,
                frontUrl = content.webPageUrl,
                reason = reason,
            )
        }

        finishFlow()
    }

    fun onVisible() {
        val content = content
        if (content != null) {
            val context = contextInteractor.getContext()

            familyInvitationAnalytics.onVisible(
                sessionId = context.getSessionId().toString(),
                button = content.skipButtonText,
                frontUrl = content.webPageUrl,
            )
        }
    }

    fun shareInvite(
        title: String?,
        text: String,
        mimeType: String,
    ) {
        // Launched because emit suspends; the share analytics runs only after emit returns.
        viewModelScope.launch {
            shareEvents.emit(
                ShareInvitation.ShareInvite(
                    title = title,
                    text = text,
                    mimeType = mimeType,
                )
            )

            val content = content
            if (content != null) {
                val context = contextInteractor.getContext()

                familyInvitationAnalytics.onShare(
                    sessionId = context.getSessionId().toString(),
                    button = content.skipButtonText,
                    frontUrl = content.webPageUrl,
                )
            }
        }
    }

    fun onReady() {
        val content = content
        if (content != null) {
            familyInvitationDiagnostic.c(content.skipButtonText, TIMEOUT_MILLIS, "ready")
        }

        finishFlow()
    }

    fun logEvent(eventName: String, eventValue: String) {
        familyInvitationAnalytics.logEvent(eventName, eventValue)
    }

    fun logError(rawMessage: String) {
        val content = content
        if (content != null) {
            // Errors reported before content loads are dropped, since the diagnostic call needs
            // the button text.
            familyInvitationDiagnostic.b(content.skipButtonText, rawMessage)
        }
    }
}
