package sslpolicy

import android.content.Context
import android.net.Uri
import android.net.http.SslError
import android.net.http.X509TrustManagerExtensions
import java.security.GeneralSecurityException
import java.security.KeyStore
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * The app's own TLS trust (the platform's trust store with the app's network security config for
 * the host), which a web view's certificate store may lack.
 */
class AndroidSslPolicy(@Suppress("UNUSED_PARAMETER") context: Context) {

    private val trustManager: X509TrustManager by lazy {
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            .apply { init(null as KeyStore?) }
            .trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    /** True when the app's trust accepts the certificate of [error] for its page's host. */
    fun isTrusted(error: SslError): Boolean {
        val certificate = error.certificate?.x509Certificate ?: return false
        val host = Uri.parse(error.url).host ?: return false
        return try {
            X509TrustManagerExtensions(trustManager)
                .checkServerTrusted(arrayOf(certificate), certificate.publicKey.algorithm, host)
            true
        } catch (e: GeneralSecurityException) {
            false
        }
    }
}
