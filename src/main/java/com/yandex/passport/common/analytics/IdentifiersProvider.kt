package com.yandex.passport.common.analytics

import android.content.Context
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.coroutine.CoroutineScopes
import io.appmetrica.analytics.AppMetrica
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/**
 * The analytics SDK's ids of this device. They are asked for once, in the background, as soon as
 * the provider is made, since reading them touches storage.
 */
class IdentifiersProvider(
    context: Context,
    coroutineScopes: CoroutineScopes,
    coroutineDispatchers: CoroutineDispatchers,
) {
    private val deviceId: Deferred<String?> = coroutineScopes.globalScope().async(coroutineDispatchers.io) {
        AppMetrica.getDeviceId(context.applicationContext)
    }

    /** Null while the analytics SDK has none. */
    suspend fun getDeviceId(): String? = deviceId.await()
}
