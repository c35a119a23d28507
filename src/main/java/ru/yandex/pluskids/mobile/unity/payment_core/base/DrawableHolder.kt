/*
 * Pairs an image string with a Drawable as one value.
 */
package ru.yandex.pluskids.mobile.unity.payment_core.base

import android.graphics.drawable.Drawable

internal data class DrawableHolder(
    val image: String,
    val drawable: Drawable,
)
