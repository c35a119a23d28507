package com.yandex.plus.core.imageloader

import android.graphics.drawable.Drawable
import android.widget.ImageView

/** One image request of a [PlusImageLoader]: sent into a view, a consumer, or awaited. */
interface PlusImageRequest {

    fun into(target: ImageView)

    /** Suspends until the image is loaded; throws when it fails and there is nothing to show. */
    suspend fun await(): Drawable

    fun attachConsumer(target: PlusImageConsumer)

    fun placeholder(drawable: Drawable?): PlusImageRequest
}
