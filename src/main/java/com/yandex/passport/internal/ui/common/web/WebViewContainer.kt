/*
 * Lays out a constraint-based screen with three overlapping children: a progress view, a web view
 * that starts hidden, and an error container. buildConstraints pins each child to all four parent
 * edges, so they share the same area and only margins differ. The web view is built through
 * ViewCreator with zero style values, which routes it to ViewFallbacks, and it is kept inside the
 * window's system-bar, cutout and keyboard insets through a listener on the activity's decor view.
 * The retry button and error message are looked up inside the error container each time they are
 * read.
 */
package com.yandex.passport.internal.ui.common.web

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.yandex.passport.R
import com.yandex.passport.api.ProgressStyle
import com.yandex.passport.common.ui.progressView
import com.yandex.passport.common.ui.resolveColor
import com.yandex.passport.common.util.errorView
import com.yandex.passport.internal.properties.ProgressProperties
import com.yandex.passport.internal.properties.Properties
import dsl.ConstraintsBuilder
import dsl.ConstraintsBuilder.Side
import dsl.Container
import theme.ThemeAttrs
import views.applyBackground
import views.withTheme

internal class WebViewContainer(
    properties: Properties,
    private val activity: Activity,
    private val progressProperties: ProgressProperties
) : Container(activity) {

    val progressView: View = progressView(activity, progressProperties, properties.dimens, 1.0f)

    /**
     * The width and height of this size become the progress view's top and bottom margins in
     * buildConstraints.
     */
    private val themeCorrectSize = progressProperties.social.toSize()

    val webView: WebView = run {
        val viewId = R.id.webview
        // With both style values zero and no WebView branch in ViewCreator, this call is served by
        // ViewFallbacks.fallback.
        val view = ViewCreator.createView(WebView::class.java, withTheme(ctx, 0), 0, 0)
        if (viewId != -1) {
            view.id = viewId
        }
        add(view)
        view.setBackgroundColor(resolveColor(view.context, ThemeAttrs.backgroundAttr))
        // The web view starts GONE, and nothing in this class makes it visible.
        view.visibility = View.GONE
        val params = createLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params as ConstraintLayout.LayoutParams
        // In a ConstraintLayout a size of 0 means match constraints, so with all four edges
        // connected in buildConstraints the web view fills the parent minus the inset margins.
        params.width = 0
        params.height = 0

        // Keeps the web view clear of the system bars, display cutouts and the keyboard.
        val window = activity.getWindow()
        // The listener is registered on the decor view, not on the web view, and it replaces any
        // listener already set there. It captures this params object and updates its margins in
        // place.
        ViewCompat.setOnApplyWindowInsetsListener(window.getDecorView()) { decor, insets ->
            val systemBars = insets.getInsets(
                WindowInsetsCompat.Type.systemBars()
                        or WindowInsetsCompat.Type.displayCutout()
                        or WindowInsetsCompat.Type.ime()
            )
            // The combined inset takes the largest value per side, so while the keyboard is open
            // the bottom margin is the keyboard height rather than the navigation bar height.
            params.setMargins(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            // The margins are changed on an object already attached to the view, so a layout pass
            // must be requested for them to take effect.
            view.requestLayout()
            // The decor view's own handling still runs, and its result passes on to the views
            // below.
            ViewCompat.onApplyWindowInsets(decor, insets)
        }
        view.layoutParams = params
        view
    }

    /**
     * errorView is given two builders that each inflate the same error layout with a themed
     * inflater and add the inflated view to this container.
     */
    val container: ViewGroup = errorView(
        ctx,
        {
            val inflater = withTheme(ctx, 0).getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.passport_activity_web_view_error_layout, null, false)
            add(view)
            view as ViewGroup
        },
        {
            val inflater = withTheme(ctx, 0).getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.passport_activity_web_view_error_layout, null, false)
            add(view)
            view as ViewGroup
        }
    )

    override fun ConstraintsBuilder.buildConstraints() {
        progressView {
            // The top margin uses the size's width only when the user-credentials progress style
            // is a Lottie animation; otherwise it is zero. The bottom margin always uses the
            // height.
            topMargin = if (progressProperties.userCredentials is ProgressStyle.LottieProgress) themeCorrectSize.width else 0
            bottomMargin = themeCorrectSize.height
            connect(
                (Side.TOP to Side.TOP) of parent,
                (Side.BOTTOM to Side.BOTTOM) of parent,
                (Side.START to Side.START) of parent,
                (Side.END to Side.END) of parent
            )
        }

        webView {
            topMargin = 0
            bottomMargin = 0
            connect(
                (Side.TOP to Side.TOP) of parent,
                (Side.BOTTOM to Side.BOTTOM) of parent,
                (Side.START to Side.START) of parent,
                (Side.END to Side.END) of parent
            )
        }

        container {
            errorView(ctx, {
                topMargin = 0
                bottomMargin = 0
            }, {})
            connect(
                (Side.TOP to Side.TOP) of parent,
                (Side.BOTTOM to Side.BOTTOM) of parent,
                (Side.START to Side.START) of parent,
                (Side.END to Side.END) of parent
            )
        }
    }

    override fun ConstraintLayout.applyStyle() {
        applyBackground(R.color.passport_roundabout_background)
    }

    /**
     * Both this and errorMessageView search the container on every read instead of caching the
     * view.
     */
    val retryButton: Button
        get() = container.findViewById<Button>(R.id.button_retry)

    val errorMessageView: TextView
            get() = container.findViewById<TextView>(R.id.text_error_message)
}
