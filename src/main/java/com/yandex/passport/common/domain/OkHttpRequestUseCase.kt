package com.yandex.passport.common.domain

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Runs one HTTP call on the io dispatcher; a failed call comes back as a failed Result.
 */
class OkHttpRequestUseCase(
    private val coroutineDispatchers: CoroutineDispatchers,
    private val okHttpClient: OkHttpClient,
) {
    suspend fun execute(request: Request): Result<Response> = withContext(coroutineDispatchers.io) {
        runCatching { okHttpClient.newCall(request).execute() }
    }
}
