package ru.yandex.pluskids.mobile.unity.payment_core.base

/**
 * @param [imageModel] the model which was used for loading
 * @param [stackTraceException] any exception occurred in process
 */
internal data class ImageLoadingErrorPayload internal constructor(
    val imageModel: ImageModel,
    val stackTraceException: Exception,
)
