/*
 * A ConstraintLayout that inflates its own child layout when constructed and exposes the WebView
 * inside that layout. The WebView is found by id the first time webView is read, not during
 * construction.
 */
package com.yandex.plus.webview.api

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import res.Layouts
import res.ViewIds
import app.ui.util.LazyValue
import app.ui.util.ViewBindingException
import viewbinding.inflateLayout

public class WebViewContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    // Looked up lazily on first access; a view of the wrong type is reported against the property.
    public val webView: WebView by LazyValue { property ->
        try {
            findViewById<View>(ViewIds.webView) as WebView
        } catch (e: ClassCastException) {
            throw ViewBindingException(property, e)
        }
    }

    init {
        // Runs as part of construction, so the child layout is in place before any read of webView
        // can trigger the lookup.
        inflateLayout(Layouts.webViewContainer)
    }
}
