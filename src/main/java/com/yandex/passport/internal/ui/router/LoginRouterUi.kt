package com.yandex.passport.internal.ui.router

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.annotation.StyleRes
import androidx.appcompat.view.ContextThemeWrapper

/**
 * The router's own screen while it picks a route: a centred progress, under the host's logo when
 * [showLogo] is set. [customization] is a theme overlay of the host (0 for none).
 */
internal class LoginRouterUi(activity: Activity, @StyleRes customization: Int, showLogo: Boolean) {

    private val context = if (customization != 0) ContextThemeWrapper(activity, customization) else activity

    /** Starts transparent: the router fades it in. */
    val progress: View = ProgressBar(context).apply {
        isIndeterminate = true
        alpha = 0f
    }

    val root: View = FrameLayout(context).apply {
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            if (showLogo) {
                addView(ImageView(context).apply { setImageDrawable(context.applicationInfo.loadIcon(context.packageManager)) })
            }
            addView(progress)
        }
        addView(
            column,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        )
    }
}
