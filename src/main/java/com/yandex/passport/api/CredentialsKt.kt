package com.yandex.passport.api

import com.yandex.passport.internal.credentials.Credentials as EncryptedCredentials

/**
 * Создание учетных данных
 * @param encryptedId зашифрованный id
 * @param encryptedSecret зашифрованный secret
 */
fun create(
    encryptedId: String,
    encryptedSecret: String
): Credentials = EncryptedCredentials(
    encryptedId = encryptedId,
    encryptedSecret = encryptedSecret
)
