package ru.yandex.pluskids.mobile.unity.payment_core.base

import android.content.Context
import android.widget.ImageView
import coil.ImageLoader
import coil.request.ImageRequest
import coil.size.Precision
import coil.size.Scale
import coil.size.ViewSizeResolver
import coil.transform.CircleCropTransformation
import coil.transform.RoundedCornersTransformation
import kotlinx.coroutines.Dispatchers

/**
 * Defaults allowHardware to true for callers that do not choose.
 */
fun ImageModel?.setToImageView(imageView: ImageView, onDrawableSet: (Boolean) -> Unit = { }) =
    setToImageView(imageView, true, onDrawableSet)

fun ImageModel?.setToImageView(
    imageView: ImageView,
    allowHardware: Boolean,
    onDrawableSet: (Boolean) -> Unit = { }
): ImageModel.Disposable {
    // The request is targeted at the view before the branch, so every enqueued request draws into
    // imageView.
    var request = imageView.context.defaultRequest(allowHardware, onDrawableSet).target(imageView)
    when (this) {
        null -> {
            // Clears any previous image so a reused view does not keep showing stale content;
            // nothing is enqueued.
            imageView.setImageDrawable(null)
            return ImageModel.Disposable { }
        }
        is ImageModel.BitmapInstance ->
            request = request.data(bitmap).dispatcher(Dispatchers.Main.immediate)
        is ImageModel.DrawableInstance ->
            request = request.data(drawable).dispatcher(Dispatchers.Main.immediate)
        is ImageModel.Resource -> {
            request = request.data(resId).dispatcher(Dispatchers.Main.immediate)
        }
        is ImageModel.Url -> {
            request = request.loadImageByUrl(this, imageView)
        }
        is ImageModel.LateInitImage -> return image.get(imageView.context)
            .setToImageView(imageView, allowHardware, onDrawableSet)
        is ImageModel.RawGif -> {
            request = request
                .data(rawResId)
        }
        // A GIF's URL is loaded as given, with no size suffix
        is ImageModel.UrlGif -> request = request.data(url)
    }

    // The exception is only created to record the caller's stack trace alongside the request; it
    // is never thrown.
    val disposable = imageClient.enqueue(
        request.addRtmData(this, Exception("Just for stacktrace capturing")).build()
    )
    return ImageModel.Disposable(disposable::dispose)
}

fun ImageModel?.prefetch(context: Context) {

}

private fun ImageRequest.Builder.loadImageByUrl(model: ImageModel.Url, imageView: ImageView) =
    forUrl(model.url, model.imageSize, imageView.context)
        .scale(Scale.FILL)
        .apply {
            when (val placeholder = model.error) {
                is ImageModelPlaceholder.ImageResource -> error(placeholder.resId)
                is ImageModelPlaceholder.ImageDrawable -> error(placeholder.drawable)
                null -> Unit
            }
        }
        .apply {
            when (val transformation = model.transformation) {
                ImageTransformation.CircleCrop -> transformations(CircleCropTransformation())
                is ImageTransformation.RoundedCorners -> {
                    // Waits for the view's measured size so the pixel corner radii match the size
                    // the image is drawn at.
                    size(ViewSizeResolver(imageView))
                    precision(Precision.EXACT)
                    transformations(
                        RoundedCornersTransformation(
                            topLeft = transformation.topLeft.dpToPxF,
                            topRight = transformation.topRight.dpToPxF,
                            bottomLeft = transformation.bottomLeft.dpToPxF,
                            bottomRight = transformation.bottomRight.dpToPxF
                        )
                    )
                }
                null -> Unit
            }
        }
        .apply {
            if (model.shouldApplySdkDefaults) crossfade(true)
        }
        .applyPlaceholder(model.placeholder)

/**
 * Zero is never a valid Android resource ID.
 */
internal fun checkZeroResource(resId: Int, model: Any?) {
    if (resId == 0) {
        // The exception is only constructed; nothing is thrown or reported
        Exception("Attempt to create image model with resId == 0")
    }
}

/**
 * The one coil ImageLoader every model is loaded with; its listener drops load errors. Set up by
 * defaultRequest from the first view's application context, as every request is built there first.
 */
private lateinit var imageClient: ImageLoader

/**
 * A request from this view's context that reports to [onDrawableSet] whether an image was drawn
 * (true) or the load failed (false).
 */
private fun Context.defaultRequest(
    allowHardware: Boolean,
    onDrawableSet: (Boolean) -> Unit
): ImageRequest.Builder {
    if (!::imageClient.isInitialized) {
        imageClient = ImageLoader.Builder(applicationContext)
            .eventListener(RtmImageLoadingListener)
            .build()
    }
    return ImageRequest.Builder(this)
        .allowHardware(allowHardware)
        .listener(
            onError = { _, _ -> onDrawableSet(false) },
            onSuccess = { _, _ -> onDrawableSet(true) },
        )
}

/**
 * Loads [url] with the size suffix for this screen's density as its last path segment
 * ("orig", "wrapper_96x96"...); a size without a suffix leaves the URL as is.
 */
private fun ImageRequest.Builder.forUrl(url: String, imageSize: ImageSize, context: Context) =
    apply {
        val sizeSuffix = imageSize.toUrlParameter(context.getScreenDensity())
        data(if (sizeSuffix.isEmpty()) url else "$url/$sizeSuffix")
    }

/** Shows [model] while the image loads. */
private fun ImageRequest.Builder.applyPlaceholder(model: ImageModelPlaceholder?) = apply {
    when (model) {
        is ImageModelPlaceholder.ImageResource -> placeholder(model.resId)
        is ImageModelPlaceholder.ImageDrawable -> placeholder(model.drawable)
        null -> Unit
    }
}
