/*
 * Supplies a 256-bit AES key for GCM encryption and decryption, held in the Android Keystore under
 * a fixed alias. On first use the key is read from the keystore, or generated there if the alias
 * is absent. It is then cached in secretKey. getMasterKeyResult wraps the lookup in a Result and
 * passes any failure to the error reporter.
 */
package com.yandex.passport.internal.usecase

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import com.yandex.passport.internal.report.reporters.ErrorReporter
import java.nio.charset.Charset
import java.security.KeyStore
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

class MasterKeyProvider(
    private val encryptReporter: ErrorReporter,
) {
    /**
     * Set only after a successful lookup, so a failed lookup is tried again on the next call.
     */
    private var secretKey: SecretKey? = null

    /**
     * GCM needs no padding, so none is set; a key size of 256 bits gives a 32-byte key.
     */
    private val keySpec: KeyGenParameterSpec = KeyGenParameterSpec.Builder(
        MASTER_KEY_ALIAS,
        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
    )
        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
        .setKeySize(256)
        .build()

    /**
     * The Android Keystore stores the generated key under the spec's alias, so loadOrCreateKey
     * reads it back with getEntry.
     */
    private fun generateKey(spec: KeyGenParameterSpec) {
        KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE).apply {
            init(spec)
            generateKey()
        }
    }

    private fun loadOrCreateKey(spec: KeyGenParameterSpec): SecretKey {
        val keyStore = KeyStore.getInstance(ANDROID_KEY_STORE).apply {
            // load(null) initializes the Android Keystore, which takes no input stream or
            // password.
            load(null)
        }

        return when {
            keyStore.containsAlias(spec.keystoreAlias) -> {
                val entry = keyStore.getEntry(spec.keystoreAlias, null) as KeyStore.SecretKeyEntry

                entry.secretKey
            }

            else -> {
                generateKey(spec)
                val entry = keyStore.getEntry(spec.keystoreAlias, null) as KeyStore.SecretKeyEntry

                entry.secretKey
            }
        }
    }

    private fun getSecretKey(): SecretKey {
        return secretKey ?: loadOrCreateKey(keySpec).also { secretKey = it }
    }

    fun getMasterKeyResult(): Result<SecretKey> {
        val result = runCatching { getSecretKey() }

        result.exceptionOrNull()?.let { exception -> encryptReporter.reportUnknownError(exception) }

        return result
    }

    companion object {
        private const val MASTER_KEY_ALIAS = "_passport_security_master_key_"

        private const val ANDROID_KEY_STORE = "AndroidKeyStore"

        val charset: Charset = Charsets.UTF_8
    }
}
