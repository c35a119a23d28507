/*
 * Checks that a purchase's data was signed by the holder of a given RSA public key. verifyPurchase
 * rejects empty input, then decodePublicKey turns the Base64 X.509 key into a PublicKey.
 * verifySignature then checks a SHA1withRSA signature over the data's UTF-8 bytes. Most failures
 * end as false with an error log, but a bad key spec or a missing algorithm escapes as an
 * exception.
 */
package app.billing2

import android.text.TextUtils
import android.util.Base64
import app.trace.LogLevel
import com.yandex.plus.log.api.Logger
import java.io.IOException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec

class PurchaseSignatureVerifier(private val logger: Logger) {
    private fun decodePublicKey(base64PublicKey: String?): PublicKey {
        try {
            // Flag 0 is Base64.DEFAULT. Malformed Base64 here raises IllegalArgumentException,
            // which is not caught and so leaves verifyPurchase.
            val decodedKey = Base64.decode(base64PublicKey, 0)
            return KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(decodedKey))
        } catch (e: NoSuchAlgorithmException) {
            throw IllegalStateException(e.message ?: "")
        } catch (e: InvalidKeySpecException) {
            val errorMessage = "Invalid key specification: $e"
            if (logger.i(LogLevel.ERROR)) {
                logger.a(LogLevel.ERROR, TAG, errorMessage)
            }
            // Kotlin has no checked exceptions, so this IOException reaches callers of
            // verifyPurchase without being declared.
            throw IOException(errorMessage)
        }
    }

    private fun verifySignature(key: PublicKey, signedData: String, signature: String?): Boolean {
        // A signature that is not valid Base64 becomes null instead of throwing. Verification then
        // yields false, and both failure messages are logged.
        val decodedSignature = runCatching {
            Base64.decode(signature, 0)
        }.onFailure {
            if (logger.i(LogLevel.ERROR)) {
                logger.a(LogLevel.ERROR, TAG, "Base64 decoding failed.")
            }
        }.getOrNull()
        try {
            val s = Signature.getInstance("SHA1withRSA")
            s.initVerify(key)
            s.update(signedData.toByteArray(Charsets.UTF_8))
            return (decodedSignature?.let { s.verify(it) } ?: false).also {
                if (!it) {
                    if (logger.i(LogLevel.ERROR)) {
                        logger.a(LogLevel.ERROR, TAG, "Signature verification failed.")
                    }
                }
            }
        } catch (e: NoSuchAlgorithmException) {
            throw IllegalStateException(e.message ?: "")
        } catch (e: InvalidKeyException) {
            if (logger.i(LogLevel.ERROR)) {
                logger.a(LogLevel.ERROR, TAG, "Invalid key specification.")
            }
        } catch (e: SignatureException) {
            if (logger.i(LogLevel.ERROR)) {
                logger.a(LogLevel.ERROR, TAG, "Signature exception.")
            }
        }
        // Reached only after InvalidKeyException or SignatureException, which count as a failed
        // check.
        return false
    }

    fun verifyPurchase(base64PublicKey: String?, signedData: String, signature: String?): Boolean {
        // TextUtils.isEmpty rejects both null and "", which also keeps null from reaching
        // Base64.decode.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            if (logger.i(LogLevel.ERROR)) {
                logger.a(LogLevel.ERROR, TAG, "Purchase verification failed: missing data.")
            }
            return false
        }
        return verifySignature(decodePublicKey(base64PublicKey), signedData, signature)
    }

    private companion object {
        private const val TAG = "IABUtil/Security"
    }
}
