package com.yandex.passport.internal.methods.requester

import android.os.Bundle
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.util.ClassLoaderProvider

/**
 * Sends an [ApiMethod] to the SDK's own process (its content provider) and gives back the Bundle
 * that [ApiMethod.resultToBundle] made of the performer's result there.
 */
internal fun interface MethodDispatcher {
    fun dispatch(method: ApiMethod): Bundle
}

/** Reads a performer's result out of the Bundle [MethodDispatcher.dispatch] gave. */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
internal fun <T> MethodDispatcher.request(method: ApiMethod): Result<T> = runCatching {
    val bundle = dispatch(method).apply { classLoader = ClassLoaderProvider.get() }
    (bundle.getSerializable(ApiMethod.KEY_EXCEPTION) as? Throwable)?.let { throw it }
    bundle.get(ApiMethod.KEY_RESULT) as T
}

internal fun MethodDispatcher.requestFlag(method: ApiMethod): Result<Boolean> = request(method)
