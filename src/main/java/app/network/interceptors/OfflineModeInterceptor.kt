/*
 * Fails every request with OfflineException while the provider reports offline mode, so no call
 * reaches the network. Otherwise the request is passed through.
 */
package app.network.interceptors

import app.offline.OfflineException
import okhttp3.Interceptor
import okhttp3.Response

class OfflineModeInterceptor(
    private val offlineModeProvider: OfflineModeProvider,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        if (offlineModeProvider.isOfflineModeEnabled()) {
            throw OfflineException()
        }
        return chain.proceed(chain.request())
    }

}
