/*
 * Retries an OkHttp request after unknown-host, socket-timeout or connect failures, but only while
 * the retry experiment flag is on and the app is reported as being in the background; otherwise
 * the original exception is rethrown.
 */
package app.payment2

import app.experiments.ExperimentFlags
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import okhttp3.Interceptor
import okhttp3.Response

class RetryInterceptor : Interceptor {
    init {
        ForegroundTracker.getInstance().isBackground()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        return this.executeWithRetry(chain)
    }

    private fun executeWithRetry(chain: Interceptor.Chain): Response {
        return try {
            chain.proceed(chain.request())
        } catch (e: UnknownHostException) {
            this.retryAfterError(chain, e)
        } catch (e: SocketTimeoutException) {
            this.retryAfterError(chain, e)
        } catch (e: ConnectException) {
            this.retryAfterError(chain, e)
        }
    }

    private fun retryAfterError(chain: Interceptor.Chain, error: Exception): Response {
        if (ExperimentFlags.getInstance().isRetryEnabled() && ForegroundTracker.getInstance().isBackground()) {
            // Blocks the calling thread for 500 ms, then re-enters executeWithRetry, so retries
            // continue for as long as the failures and both conditions persist.
            Thread.sleep(500L)
            return this.executeWithRetry(chain)
        } else {
            throw error
        }
    }

    companion object
}
