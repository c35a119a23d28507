/*
 * Describes an image source as one of several ImageModel data classes: raw and URL GIFs, drawable
 * resources, URLs with placeholder, size, error and transformation options, ready Bitmap or
 * Drawable instances, and a lazily resolved model. RawGif and Resource pass their ids to
 * checkZeroResource when they are constructed. LateInitImage puts off choosing a concrete model
 * until a Context is supplied, and UrlCircled builds a Url preset with a circle crop.
 */
package ru.yandex.pluskids.mobile.unity.payment_core.base

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes

public interface ImageModel {

    public fun interface Disposable {

        /**
         * The method should handle any resources was used including Context.
         */
        public fun dispose()

    }

    public data class RawGif(
        @RawRes
        val rawResId: Int,
        val repeatCount: Int = -1,
        val autoStart: Boolean = false,
    ) : ImageModel {
        init {
            // Runs on every construction, including copy(), so each RawGif's id passes through
            // checkZeroResource.
            checkZeroResource(rawResId, this)
        }
    }

    public data class Resource(
        @DrawableRes val resId: Int,
        val size: ImageSize? = null,
    ) : ImageModel {
        init {
            checkZeroResource(resId, this)
        }
    }

    public data class Url(
        val url: String,
        val placeholder: ImageModelPlaceholder? = null,
        val imageSize: ImageSize,
        val error: ImageModelPlaceholder? = null,
        val transformation: ImageTransformation? = null,
        val shouldApplySdkDefaults: Boolean = false,
    ) : ImageModel

    public data class UrlGif(
        val url: String,
    ) : ImageModel

    public data class BitmapInstance(
        val bitmap: Bitmap,
    ) : ImageModel

    public data class DrawableInstance(
        val drawable: Drawable,
    ) : ImageModel

    public data class LateInitImage(
        val image: LateInitImageCallback,
    ) : ImageModel {

        public fun interface LateInitImageCallback {

            /**
             * Takes a Context and returns the ImageModel to use; the return type allows any
             * variant, including another LateInitImage.
             */
            public fun get(context: Context): ImageModel
        }
    }

    public companion object {

        public fun UrlCircled(
            url: String,
            placeholder: ImageModelPlaceholder? = null,
            imageSize: ImageSize,
            error: ImageModelPlaceholder? = null,
            shouldApplySdkDefaults: Boolean = false,
        ): Url {
            // Only transformation is fixed here, and every other argument is passed through
            // unchanged.
            return Url(
                url = url,
                placeholder = placeholder,
                imageSize = imageSize,
                error = error,
                transformation = ImageTransformation.CircleCrop,
                shouldApplySdkDefaults = shouldApplySdkDefaults,
            )
        }
    }
}
