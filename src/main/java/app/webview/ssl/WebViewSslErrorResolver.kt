/*
 * Resolves WebView SSL errors by handing each one to an SslErrorResolverCore and turning its
 * verdict into a call on the platform SslErrorHandler. The core is created on first use from the
 * application context, with an Android TLS policy and the default error policy, and is then reused
 * for every later error. Each error gets its own callback that logs with the source label and
 * either proceeds or cancels the handler.
 */
package app.webview.ssl

import sslpolicy.AndroidSslPolicy
import sslpolicy.DefaultSslErrorPolicy
import sslcore.SslErrorResolverCore
import android.content.Context
import android.net.http.SslError
import android.webkit.SslErrorHandler
import app.log.Log2
import app.log.LogCategory
import com.yandex.plus.webview.core.network.ssl.SslErrorResolver

class WebViewSslErrorResolver(
    context: Context,
    val source: String,
) : SslErrorResolver {

    /**
     * Holding the application context rather than the given one keeps a short-lived context such
     * as an Activity from being retained by the resolver.
     */
    private val appContext = context.applicationContext

    private val resolver: SslErrorResolverCore by lazy { createResolver(this) }

    override fun resolveSslError(error: SslError, handler: SslErrorHandler, onProceedFallback: ((SslError) -> Unit)?) {
        Log2.info(LogCategory.SDK, "$source.resolveSslError() error=$error...")

        resolver.resolveSslError(
            error = error,
            callback = createCallback(error, handler, onProceedFallback),
        )
    }

    private fun createCallback(
        error: SslError,
        handler: SslErrorHandler,
        onProceedFallback: ((SslError) -> Unit)?
    ): SslErrorResolverCore.ResolveCallback {
        return object : SslErrorResolverCore.ResolveCallback {
            override fun onProceed() {
                Log2.info(LogCategory.SDK, "$source.resolveSslError() error=$error proceeded")
                handler.proceed()
            }

            override fun onCanceled() {
                Log2.error(LogCategory.SDK, "$source.resolveSslError() error=$error canceled")
                handler.cancel()
                // The fallback runs only on this cancel path, after the handler is cancelled, and
                // receives the same error; a null fallback is skipped.
                onProceedFallback?.invoke(error)
            }
        }
    }

    companion object {
        private fun createResolver(
            self: WebViewSslErrorResolver
        ): SslErrorResolverCore {
            return SslErrorResolverCore.create(
                context = self.appContext,
                tlsPolicy = AndroidSslPolicy(
                    context = self.appContext,
                ),
                policy = DefaultSslErrorPolicy(),
            )
        }
    }
}
