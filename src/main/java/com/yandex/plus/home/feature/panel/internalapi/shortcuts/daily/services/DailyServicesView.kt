/*
 * Overlapping image row whose margin, image size and overlap all come from dimension resources.
 */
package com.yandex.plus.home.feature.panel.internalapi.shortcuts.daily.services

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import com.yandex.plus.ui.core.OverlappingImagesView
import res.PlusHome
import app.ui.util.getDimensionPixelSize

@SuppressLint("ViewConstructor")
internal class DailyServicesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : OverlappingImagesView(context, attrs, defStyleAttr) {

    init {
        // Configured once in init, so any layout before that point uses OverlappingImagesView's
        // own defaults.
        configure(
            imageMargin = getDimensionPixelSize(PlusHome.button),
            imageSize = getDimensionPixelSize(PlusHome.title),
            overlap = getDimensionPixelSize(PlusHome.subtitle),
        )
    }
}
