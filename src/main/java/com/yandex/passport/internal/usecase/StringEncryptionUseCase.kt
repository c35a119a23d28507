/*
 * Encrypts strings with AES-GCM under the master key from MasterKeyProvider and encodes them as
 * Base64 when the encryptStrings flag is on. The pooledEncryption flag chooses between a fresh
 * cipher per call and a per-thread cached one, and both produce the same layout: a marker prefix,
 * the IV, then the ciphertext.
 */
package com.yandex.passport.internal.usecase

import android.util.Base64
import com.yandex.passport.internal.flags.Flags
import com.yandex.passport.internal.flags.FlagsManager
import com.yandex.passport.internal.report.reporters.ErrorReporter
import java.io.ByteArrayOutputStream
import javax.crypto.Cipher
import javax.crypto.SecretKey

internal class StringEncryptionUseCase(
    private val getSecretsUseCase: MasterKeyProvider,
    private val flagRepository: FlagsManager,
    private val encryptReporter: ErrorReporter
) {

    private fun createCipher(): Cipher {
        return Cipher.getInstance("AES/GCM/NoPadding")
    }

    /**
     * Holds one cipher per thread, created on that thread's first get.
     */
    private val cipherThreadLocal = ThreadLocal.withInitial { createCipher() }

    private fun encrypt(value: ByteArray, secretKey: SecretKey): ByteArray {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // Init without parameters lets the provider generate a new IV, which is read back after
        // encryption and stored in the output so the value can be decrypted later.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey)
        val encrypted = cipher.doFinal(value)
        return ByteArrayOutputStream().apply {
            write("PASSPORT_ENCRYPTED:".toByteArray(MasterKeyProvider.charset))
            write(cipher.iv)
            write(encrypted)
        }.toByteArray()
    }

    private fun encryptPooled(value: ByteArray, secretKey: SecretKey): ByteArray {
        val cipher = cipherThreadLocal?.get()
            ?: Cipher.getInstance("AES/GCM/NoPadding")
        return synchronized(cipher) {
            // The cipher is re-initialised with the key on every call, so each output gets its own
            // IV even though the object is reused.
            cipher.init(Cipher.ENCRYPT_MODE, secretKey)
            val encrypted = cipher.doFinal(value)
            ByteArrayOutputStream().apply {
                write("PASSPORT_ENCRYPTED:".toByteArray(MasterKeyProvider.charset))
                write(cipher.iv)
                write(encrypted)
            }.toByteArray()
        }
    }

    private fun encodeBase64(value: ByteArray): String {
        // NO_WRAP keeps the encoded text on a single line.
        return Base64.encodeToString(value, Base64.NO_WRAP)
    }

    fun encryptString(value: String?): Result<String?> {
        return runCatching {
            // With the flag off, the input, null included, is returned unchanged; with it on, null
            // still maps to null. Any exception, including a missing master key, is caught,
            // reported and returned as a failure.
            if (flagRepository.resolveFlag(Flags.encryptStrings)) {
                value?.let {
                    val encrypted = if (flagRepository.resolveFlag(Flags.pooledEncryption)) {
                        encryptPooled(
                            value.toByteArray(MasterKeyProvider.charset),
                            getSecretsUseCase.getMasterKeyResult().getOrThrow()
                        )
                    } else {
                        encrypt(
                            value.toByteArray(MasterKeyProvider.charset),
                            getSecretsUseCase.getMasterKeyResult().getOrThrow()
                        )
                    }

                    encodeBase64(encrypted)
                }
            } else {
                value
            }
        }.onFailure { encryptReporter.reportTimeout(it) }
    }

    private companion object
}
