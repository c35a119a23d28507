package com.yandex.passport.internal.ui.webview.webcases

/** The pages the web-case screen (ui.webview.WebViewActivity) can show. */
enum class WebCaseType {
    /** Sign-in of this device by a QR code that another, signed-in device scans. */
    AUTH_ON_TV,
}
