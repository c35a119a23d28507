package sslpolicy

import android.net.http.SslError

/**
 * Which certificate errors may be checked again against the app's trust: only an issuer the web
 * view does not know. A wrong host, a bad date or a broken certificate always cancels.
 */
class DefaultSslErrorPolicy {

    fun canRecheck(error: SslError): Boolean =
        error.primaryError == SslError.SSL_UNTRUSTED && FATAL_ERRORS.none { error.hasError(it) }

    private companion object {
        val FATAL_ERRORS = listOf(
            SslError.SSL_NOTYETVALID,
            SslError.SSL_EXPIRED,
            SslError.SSL_IDMISMATCH,
            SslError.SSL_DATE_INVALID,
            SslError.SSL_INVALID,
        )
    }
}
