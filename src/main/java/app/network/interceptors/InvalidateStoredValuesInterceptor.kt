/*
 * Watches responses for a header that carries a lifetime in seconds and publishes it as a Duration
 * on a shared flow. The response itself is returned unchanged.
 */
package app.network.interceptors

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import okhttp3.Interceptor
import okhttp3.Response
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

class InvalidateStoredValuesInterceptor : Interceptor {
    /**
     * One extra buffer slot with DROP_OLDEST lets tryEmit succeed without suspending the network
     * thread. Events sent while nothing is collecting are lost.
     */
    private val invalidationEventsFlow = MutableSharedFlow<Duration>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    val invalidationEvents: SharedFlow<Duration>
        get() = invalidationEventsFlow

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())

        val cacheTTL = response
            .headers("X-Yandex-Plus-Invalidate-Stored-Values")
            .firstNotNullOfOrNull {
                it.toLongOrNull()?.seconds
            }

        if (cacheTTL != null) {
            invalidationEventsFlow.tryEmit(cacheTTL)
        }

        return response
    }
}
