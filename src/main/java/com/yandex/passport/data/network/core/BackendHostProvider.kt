/*
 * Resolves the backend host for an environment from the dispatcher, falling back to one fixed host
 * when the dispatcher gives null or blank or throws.
 */
package com.yandex.passport.data.network.core

import com.yandex.passport.data.models.DataEnvironment

open class BackendHostProvider internal constructor(private val baseBackendUrlDispatcher: BaseBackendUrlDispatcher) {

    @Suppress("TooGenericExceptionCaught", "RethrowReminder")
    open fun getHost(environment: DataEnvironment): String {
        return try {
            val host = baseBackendUrlDispatcher.getHost(environment)
            // The early return and the catch below yield the same fallback.
            if (host.isNullOrBlank()) return "auth.example"
            else host
        } catch (e: Exception) {
            "auth.example"
        }
    }

    companion object
}
