package com.yandex.plus.webview.core

/** Page callbacks of the web view client; each gets the page's url. */
typealias OnPageStarted = (url: String) -> Unit

typealias OnPageFinished = (url: String) -> Unit

/** A failed main-page load: its url, the error code and description. */
typealias OnReceivedError = (url: String?, errorCode: Int, description: String) -> Unit

/** Answers true when the app takes the url itself (a return or redirect url), so the page is not loaded. */
typealias OnShouldOverrideUrl = (url: String) -> Boolean
