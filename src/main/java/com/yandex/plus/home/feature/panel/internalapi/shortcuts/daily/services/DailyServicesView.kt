package com.yandex.plus.home.feature.panel.internalapi.shortcuts.daily.services

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import com.yandex.plus.home.feature.panel.internalapi.shortcuts.lite.statusandfamily.OverlappingImagesView
import res.PlusHome
import uiutils.getColorInt

@SuppressLint("ViewConstructor")
internal class DailyServicesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : OverlappingImagesView(context, attrs, defStyleAttr) {

    init {
        // Runs in init, so every instance is configured before its first measure or layout; all
        // three values come from PlusHome resources.
        configure(
            imageOutlineColor = getColorInt(PlusHome.button),
            imageSize = getColorInt(PlusHome.title),
            textPadding = getColorInt(PlusHome.subtitle),
        )
    }
}
