package com.yandex.passport.api

import com.yandex.passport.internal.credentials.Credentials as InternalCredentials

/**
 * Параметры учетной записи
 */
interface Credentials {

    /**
     * Зашифрованный id
     * @param encryptedId зашифрованный id
     */
    val encryptedId: String

    /**
     * Зашифрованный [secret]
     * @param encryptedSecret зашифрованный secret
     */
    val encryptedSecret: String

    companion object {
        /**
         * Создание учетных данных
         * @param encryptedId зашифрованный id
         * @param encryptedSecret зашифрованный secret
         */
        fun create(
            encryptedId: String,
            encryptedSecret: String
        ): Credentials {
            // The top-level create in CredentialsKt builds the same internal credentials.
            return InternalCredentials.fromEncrypted(encryptedId, encryptedSecret)
        }
    }
}
