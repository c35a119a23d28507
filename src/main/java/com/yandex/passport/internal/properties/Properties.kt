package com.yandex.passport.internal.properties

import com.yandex.passport.api.EnvironmentId
import com.yandex.passport.common.core.Environment
import com.yandex.passport.internal.credentials.Credentials

/**
 * The SDK's set-up as the host gives it to PassportFactory.initialize: the client credentials of
 * each environment it works with, and the environment to use when a call names none.
 */
class Properties(
    private val credentialsByEnvironment: Map<Environment, Credentials>,
    val defaultEnvironment: Environment?,
    /** The host's account properties and extras the SDK starts with (AccountStateHolder); the builder sets none. */
    val account: Map<String, String> = emptyMap(),
    val extras: Map<String, String> = emptyMap(),
    /** Whether the sign-in router shows the host's logo over its progress; the builder sets none. */
    val showLogo: Boolean = false,
    /** The host's origin that web pages are told of (DeleteWebLauncher); the builder sets none. */
    val origin: String? = null,
) {
    /** Null when the host registered no credentials for [environment]. */
    fun getCredentials(environment: Environment): Credentials? = credentialsByEnvironment[environment]
    val isMailEnabled: Boolean get() = false // the host sets no mail-app option here: it is no mail app
    fun isPushSubscriptionEnabled(): Boolean = true // the host sets no push option here: push subscription is on
    fun asMap(): Map<String, String> = mapOf("default_environment" to defaultEnvironment.toString(), "environments" to credentialsByEnvironment.keys.joinToString(",")) // the set-up as report params, no secrets

    class Builder {
        private val credentialsByEnvironment = LinkedHashMap<Environment, Credentials>()
        private var defaultEnvironment: Environment? = null

        fun setDefaultEnvironment(environment: EnvironmentId?): Builder = apply {
            defaultEnvironment = environment?.let { Environment.from(it) }
        }

        /** Registers the client of [environment]; a second call for it replaces the first. */
        fun addCredentials(environment: EnvironmentId, encryptedId: String, encryptedSecret: String): Builder = apply {
            credentialsByEnvironment[Environment.from(environment)] = Credentials(encryptedId, encryptedSecret)
        }

        fun build(): Properties = Properties(credentialsByEnvironment.toMap(), defaultEnvironment)
    }

    companion object {
        fun from(builder: Builder): Properties = builder.build()
    }
}
