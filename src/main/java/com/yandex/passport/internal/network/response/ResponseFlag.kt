package com.yandex.passport.internal.network.response

/**
 * A way to sign in that the start of an authorization offers for the identifier (its auth_methods).
 */
enum class ResponseFlag(val value: String) {
    PASSWORD("password");

    companion object {
        /** The flag named by the backend, or null for a way this SDK does not know. */
        fun from(value: String): ResponseFlag? = values().firstOrNull { it.value == value }
    }
}
