package com.yandex.passport.data.network.core

import com.yandex.passport.data.models.DataEnvironment

/**
 * Where the backend of an environment lives: its host, and the base url of requests for an account
 * (uid may be null when no account is involved).
 */
internal interface BaseBackendUrlDispatcher {
    fun getHost(environment: DataEnvironment): String?

    fun getUrl(environment: DataEnvironment, uid: Long?): String
}
