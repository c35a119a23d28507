package com.yandex.plus.core.imageloader

import android.graphics.drawable.Drawable

/** Takes what a [PlusImageRequest] ends with: the image, or the error/placeholder drawable (may be null). */
interface PlusImageConsumer {

    fun onLoaded(drawable: Drawable?)
}
