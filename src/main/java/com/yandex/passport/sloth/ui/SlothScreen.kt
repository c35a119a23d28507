package com.yandex.passport.sloth.ui

import android.app.Activity
import com.yandex.passport.common.common.CommonInfo
import com.yandex.passport.sloth.dependencies.SlothRepository
import com.yandex.passport.sloth.ui.dependencies.SlothBridgeProvider
import com.yandex.passport.sloth.ui.dependencies.SlothErrorHandler
import com.yandex.passport.sloth.ui.string.StringProvider
import com.yandex.passport.sloth.ui.webview.WebViewDeps
import com.yandex.passport.sloth.ui.webview.WebViewHandler
import com.yandex.passport.sloth.url.UrlProcessor

/**
 * The sloth web screen: a web view with the page's JS interface ([SlothJsApi.NAME]) that shows
 * the host's session ([SlothBridgeProvider.session]). The state source, common info, resolver and
 * repository the host may give are not read by the screen.
 */
class SlothScreen(
    activity: Activity,
    private val presenter: SlothPresenterImpl,
    private val jsApi: SlothJsApi,
    stringProvider: StringProvider,
    private val webViewModel: WebViewModel,
    private val bridge: SlothBridgeProvider,
    private val webViewDeps: WebViewDeps,
    private val webViewHandler: WebViewHandler,
    jsBridge: JsBridge,
    stateSource: StateSource?,
    commonInfo: CommonInfo?,
    private val errorHandler: SlothErrorHandler?,
    resolver: UrlProcessor?,
    repository: SlothRepository?,
) {
    /** Shows the session until the caller is cancelled. */
    suspend fun start() {
        webViewModel.setUp(jsApi, webViewHandler.createClient(webViewDeps))
        presenter.present(bridge, webViewModel) { error -> errorHandler?.onError(error) }
    }

    /** The page goes back if it can; else the host gets the user's wish to go back. */
    fun onBackPressed() {
        if (!webViewModel.goBack()) bridge.wishHandler.onWish(NavigationAction.BACK)
    }
}
