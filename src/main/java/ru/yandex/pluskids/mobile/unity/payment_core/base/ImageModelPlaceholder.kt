/*
 * Holds what a URL image shows while it loads or after it fails: a drawable resource id or a ready
 * Drawable.
 */
package ru.yandex.pluskids.mobile.unity.payment_core.base

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes

sealed interface ImageModelPlaceholder {

    data class ImageResource(@DrawableRes val resId: Int) : ImageModelPlaceholder {
        init {
            // A zero id is only checked here; the placeholder is still built.
            checkZeroResource(resId, this@ImageResource)
        }
    }

    data class ImageDrawable(val drawable: Drawable) : ImageModelPlaceholder

}
