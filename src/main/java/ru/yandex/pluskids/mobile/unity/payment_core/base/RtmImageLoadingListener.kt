package ru.yandex.pluskids.mobile.unity.payment_core.base

import coil.EventListener
import coil.request.ErrorResult
import coil.request.ImageRequest

/**
 * Image loading listener that ignores loading errors.
 */
object RtmImageLoadingListener : EventListener {

    /**
     * Errors are dropped here: this listener neither logs nor retries.
     */
    override fun onError(request: ImageRequest, result: ErrorResult) = Unit
}
