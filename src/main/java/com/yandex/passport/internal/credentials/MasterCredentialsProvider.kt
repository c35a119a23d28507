package com.yandex.passport.internal.credentials

import com.yandex.passport.api.exception.AccountNotFoundException
import com.yandex.passport.common.core.Environment
import com.yandex.passport.internal.MasterCredentials
import com.yandex.passport.internal.properties.Properties

/**
 * Gives the master client credentials the host registered for an environment. They are passed on
 * as the host gave them (encrypted); this SDK copy does not decrypt them.
 */
internal class MasterCredentialsProvider(
    private val properties: Properties,
) {
    /** Throws AccountNotFoundException when the host registered no client for [environment]. */
    operator fun get(environment: Environment): MasterCredentials {
        val credentials = properties.getCredentials(environment)
            ?: throw AccountNotFoundException(environment)
        return MasterCredentials(credentials.encryptedId, credentials.encryptedSecret)
    }

    // The same lookup under the names its callers use.
    fun getMasterCredentials(environment: Environment): MasterCredentials = get(environment)
    fun getCredentials(environment: Environment): MasterCredentials = get(environment)
}
