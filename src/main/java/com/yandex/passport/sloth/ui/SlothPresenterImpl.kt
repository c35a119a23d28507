package com.yandex.passport.sloth.ui

import com.yandex.passport.sloth.SlothEvent
import com.yandex.passport.sloth.UiDelegate
import com.yandex.passport.sloth.UiEvent
import com.yandex.passport.sloth.ui.dependencies.SlothBridgeProvider
import com.yandex.passport.sloth.ui.string.StringProvider
import com.yandex.passport.sloth.url.UrlResult
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Shows a session on the web screen: the web view becomes the activity's content, the page's
 * messages go to the session through the bridge, the pages the session asks for are loaded, and
 * the session's other events go to the host.
 */
class SlothPresenterImpl(
    private val activityScreen: ActivityScreen,
    stringProvider: StringProvider,
    private val jsBridge: JsBridge,
) {
    private var session: UiDelegate? = null

    /** Runs until the caller is cancelled; each error of the session is shown and handed to [onError]. */
    suspend fun present(bridge: SlothBridgeProvider, webViewModel: WebViewModel, onError: (Exception) -> Unit) = coroutineScope {
        val session = bridge.session
        this@SlothPresenterImpl.session = session
        activityScreen.show(webViewModel.webView)
        session.onUiEvent(UiEvent.ShowWebview)
        jsBridge.attach(webViewModel.webView, session, this)
        launch {
            session.errors.collect { error ->
                activityScreen.showError()
                onError(error)
            }
        }
        session.events.collect { event ->
            when (event) {
                is SlothEvent.LoadUrl -> webViewModel.load(event.url)
                else -> bridge.onEvent(event)
            }
        }
    }

    /** Before a session is shown, every address stays in the web view. */
    fun resolveUrl(url: String): UrlResult = session?.resolveUrl(url) ?: UrlResult.Load(url)

    fun openExternal(url: String) = activityScreen.openExternal(url)

    fun onWebViewEvent(name: String) {
        session?.onUiEvent(UiEvent.WebViewEvent(name))
    }
}
