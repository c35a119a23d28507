package com.yandex.passport.internal

/**
 * The client id and secret the SDK's own backend calls are made with, for one environment.
 */
data class MasterCredentials(
    val clientId: String,
    val clientSecret: String,
)
