/*
 * Holds a ratio, an rd value defaulting to 1, bounds and pair spec.
 */
package com.yandex.passport.common.ui.view

import android.graphics.RectF

import androidx.annotation.Keep

@Keep
private class Circle(
    val ratio: Float,
    val rd: Int = 1,
    val bounds: RectF = RectF(),
    val spec: List<Pair<Float, Float>>,
)
