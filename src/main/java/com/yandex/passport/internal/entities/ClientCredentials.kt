/*
 * Holds one environment's OAuth client id, secret and optional redirect uri as a parcelable value
 * built from a public EnvironmentConfig.
 */
package com.yandex.passport.internal.entities

import android.os.Parcelable
import com.yandex.passport.api.EnvironmentConfig
import com.yandex.passport.common.core.Environment
import kotlinx.parcelize.Parcelize

/** The host app's OAuth client for one environment, as the autologin route carries it. */
@Parcelize
data class ClientCredentials(
    val environment: Environment,
    val clientId: String,
    val clientSecret: String,
    val redirectUri: String?,
) : Parcelable {

    companion object {
        /**
         * Strings are copied unchanged; only the environment id goes through Environment.from.
         */
        fun from(config: EnvironmentConfig): ClientCredentials = ClientCredentials(
            environment = Environment.from(config.environment),
            clientId = config.clientId,
            clientSecret = config.clientSecret,
            redirectUri = config.redirectUri,
        )
    }
}
