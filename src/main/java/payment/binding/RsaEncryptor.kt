/*
 * Encrypts card data strings with RSA-OAEP under a public key read from the raw resource that
 * PaymentConfig names. encryptAsync runs encrypt inside f0_2.i. On success it resolves with an
 * EncryptedPayload holding the Base64 ciphertext and the digest name. On any thrown error it
 * rejects with a q1_2 built from the error's message, or its class name when there is no message.
 * The key is reloaded from resources on every call, and the OAEP digest is picked per call from
 * the payload size.
 */
package payment.binding

import android.content.res.Resources
import android.util.Base64
import app.payment2.PaymentConfig
import com.yandex.xplat.common.f0_2
import com.yandex.xplat.common.m1_2
import com.yandex.xplat.common.q1_2
import java.security.KeyFactory
import java.security.interfaces.RSAPublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import payment.CardDataCipher
import payment.EncryptedPayload

class RsaEncryptor(config: PaymentConfig, private val resources: Resources) :
    CardDataCipher {
    private val keyResourceId = config.publicKeyResourceId()

    private enum class RsaAlgorithm(val transformation: String, val digestName: String) {
        RSA_SHA512("RSA/NONE/OAEPwithSHA-512andMGF1Padding", "SHA512"),
        RSA_SHA256("RSA/NONE/OAEPwithSHA-256andMGF1Padding", "SHA256");

        // Largest plaintext that OAEP with this digest can encrypt under the given key
        fun maxPayloadSize(key: RSAPublicKey): Int {
            val hashLen = if (this == RSA_SHA256) 256 / 8 else 512 / 8
            val keySize = key.modulus.bitLength()
            // With a 2048-bit modulus this gives 256 - 2*64 - 2 = 126 bytes for SHA-512 and 256 -
            // 2*32 - 2 = 190 bytes for SHA-256.
            return keySize / 8 - 2 * hashLen - 2
        }
    }

    override fun encryptAsync(data: String): m1_2 =
        f0_2.i { resolve, reject ->
            try {
                // The string is encoded as UTF-8, so the OAEP limit is checked against its byte
                // count, not its character count.
                resolve(encrypt(data.toByteArray(Charsets.UTF_8)))
            } catch (e: Throwable) {
                reject(q1_2(e.message ?: e::class.java.name, e))
            }
        }

    private fun encrypt(bytes: ByteArray): EncryptedPayload {
        val keyStream = resources.openRawResource(keyResourceId)
        val keyBytes = keyStream.use { it.readBytes() }
        val keySpec = X509EncodedKeySpec(keyBytes)
        val kf = KeyFactory.getInstance("RSA")
        // The resource must hold a DER-encoded X.509 RSA public key. Otherwise generatePublic or
        // the cast throws, and encryptAsync rejects.
        val publicKey = kf.generatePublic(keySpec) as RSAPublicKey
        // Fall back to the shorter digest when the payload does not fit SHA-512 OAEP
        val algorithm =
            if (bytes.size > RsaAlgorithm.RSA_SHA512.maxPayloadSize(publicKey)) RsaAlgorithm.RSA_SHA256 else RsaAlgorithm.RSA_SHA512
        val cipher = Cipher.getInstance(algorithm.transformation)
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
        // For example, a 150-byte payload under a 2048-bit key exceeds 126 bytes and so uses
        // SHA-256. Anything over 190 bytes makes doFinal throw, which ends as a rejection.
        val encryptedBytes = cipher.doFinal(bytes)
        // The digest name is returned with the ciphertext because it can differ from call to call.
        val digest = algorithm.digestName
        // NO_WRAP keeps the Base64 output on a single line with no inserted line breaks.
        val value = Base64.encodeToString(
            encryptedBytes,
            Base64.NO_WRAP
        )
        return EncryptedPayload(
            value,
            digest
        )
    }
}
