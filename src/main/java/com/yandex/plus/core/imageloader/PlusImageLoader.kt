package com.yandex.plus.core.imageloader

import android.widget.ImageView

/**
 * The pay screens' image loader, handed in through PlusPayUIConfiguration; the members are those
 * its implementation app/imageloader/glide/GlideImageLoader.kt overrides.
 */
interface PlusImageLoader {

    /** Starts a request for the image at [url]; nothing loads until it is sent somewhere. */
    fun load(url: String?): PlusImageRequest

    /** Cancels what was loading into [target] and frees what it showed. */
    fun clear(target: ImageView)
}
