package com.yandex.passport.internal.entities

/**
 * A client token ([value]) and the client id it was issued to.
 */
data class ClientInfo(
    val value: String,
    val clientId: String,
)
