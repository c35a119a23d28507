/*
 * Options for downloading a drawable: target size, optional error drawable, optional corner
 * radius.
 */
package ru.yandex.pluskids.mobile.unity.payment_core.base

import android.graphics.drawable.Drawable

data class DrawableDownloadParams(
    val size: ImageSize,
    val errorDrawable: Drawable? = null,
    val cornerRadius: Int? = null
)
