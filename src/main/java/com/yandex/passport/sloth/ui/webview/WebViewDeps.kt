package com.yandex.passport.sloth.ui.webview

import com.yandex.passport.sloth.ui.JsBridge
import com.yandex.passport.sloth.ui.SlothPresenterImpl
import com.yandex.passport.sloth.ui.WebViewModel

/**
 * What the web view's client works with: the screen's presenter (where addresses are resolved and
 * the web view's events go) and the web view.
 */
class WebViewDeps(
    val presenter: SlothPresenterImpl,
    val webViewModel: WebViewModel,
    jsBridge: JsBridge,
)
