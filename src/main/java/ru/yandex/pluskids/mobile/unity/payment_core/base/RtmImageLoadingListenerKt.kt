/*
 * Builder extension that tags the request, keyed by the payload class, with the image model and
 * the given exception.
 */
@file:JvmName("RtmImageLoadingListenerKt")

package ru.yandex.pluskids.mobile.unity.payment_core.base

import coil.request.ImageRequest

fun ImageRequest.Builder.addRtmData(
    imageModel: ImageModel,
    stackTraceException: Exception
) = apply {
    tag(
        ImageLoadingErrorPayload::class.java,
        ImageLoadingErrorPayload(imageModel, stackTraceException)
    )
}
