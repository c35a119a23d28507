package sslcore

import android.content.Context
import android.net.http.SslError
import sslpolicy.AndroidSslPolicy
import sslpolicy.DefaultSslErrorPolicy

/**
 * Decides a web view's certificate error: it proceeds only when the error is one [policy] lets be
 * checked again and the app's own trust ([tlsPolicy]) accepts the certificate; else it cancels.
 */
class SslErrorResolverCore private constructor(
    private val tlsPolicy: AndroidSslPolicy,
    private val policy: DefaultSslErrorPolicy,
) {

    interface ResolveCallback {
        fun onProceed()

        fun onCanceled()
    }

    fun resolveSslError(error: SslError, callback: ResolveCallback) {
        if (policy.canRecheck(error) && tlsPolicy.isTrusted(error)) callback.onProceed() else callback.onCanceled()
    }

    companion object {
        @Suppress("UNUSED_PARAMETER")
        fun create(context: Context, tlsPolicy: AndroidSslPolicy, policy: DefaultSslErrorPolicy) =
            SslErrorResolverCore(tlsPolicy, policy)
    }
}
