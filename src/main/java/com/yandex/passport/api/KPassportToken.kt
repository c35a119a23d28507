/*
 * Wraps a token string, tells whether it is blank, and pairs it with a client id as ClientInfo.
 */
package com.yandex.passport.api

import com.yandex.passport.internal.entities.ClientInfo

/**
 * Represents a passport token.
 */
@JvmInline
public value class KPassportToken(public val value: String) {
    public val isBlank: Boolean get() = value.isBlank()

    public fun toEntity(decryptedClientId: String = ""): ClientInfo = ClientInfo(value, decryptedClientId)
}
