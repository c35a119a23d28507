package com.yandex.passport.sloth

import com.yandex.passport.sloth.ui.SlothPresenter
import kotlinx.coroutines.flow.Flow

/**
 * The session as its web screen sees it: the presenter's calls, plus what the screen tells of the
 * web view ([onUiEvent]) for whoever follows it ([webViewEvents]).
 */
interface UiDelegate : SlothPresenter {
    fun webViewEvents(): Flow<UiEvent>

    fun onUiEvent(event: UiEvent)
}

/**
 * What the web screen tells of its web view.
 */
sealed class UiEvent {
    /** The web view is shown to the user. */
    object ShowWebview : UiEvent()

    /** The web view reports [name] (page started, finished, failed ...). */
    data class WebViewEvent(val name: String) : UiEvent()
}

/**
 * What the session shows its observers of the page's requests: each command the page sends, and
 * requests that failed.
 */
interface SlothRequest {
    /** A request of the page failed with [error]; [userDetails] tells what the user was doing. */
    data class Failure(val error: Throwable, val userDetails: String?) : SlothRequest
}
