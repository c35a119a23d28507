/*
 * Starts the confetti animation with a fixed preset: colors come from a theme attribute, other
 * parameters are constants or a dimension resource, and everything runs for eight seconds.
 */
package com.yandex.plus.pay.ui.core.mobile.view.confetti

import confetti.ConfettiParams
import android.content.Context
import android.graphics.Color
import app.ui.util.dimensionPixelSize
import app.ui.util.resolveThemeAttr
import resources.AttrIds
import resources.DimenResources

private val sizeRange = IntRange(0, 4)
private val velocityRange = IntRange(2, 8)

/**
 * Resolves the theme attribute to an array resource and reads each entry as a color, using white
 * where an entry has none; the typed array is recycled even if reading throws.
 */
private fun Context.loadColors(): List<Int> {
    val resourceId = theme.resolveThemeAttr(AttrIds.confettiColors).resourceId
    val typed = resources.obtainTypedArray(resourceId)
    return try {
        List(typed.length()) { index -> typed.getColor(index, Color.WHITE) }
    } finally {
        typed.recycle()
    }
}

internal fun PlusPayConfettiView.ConfettiAnimator.applyTo(context: Context) {
    start(
        totalMillis = 8000,
        params = ConfettiParams(
            80,
            context.loadColors(),
            sizeRange,
            velocityRange,
            context.dimensionPixelSize(DimenResources.confettiCount),
            false,
        )
    )
}
