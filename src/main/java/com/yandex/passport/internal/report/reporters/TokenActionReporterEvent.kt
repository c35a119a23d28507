package com.yandex.passport.internal.report.reporters

/**
 * An action on an account's tokens that the token reports name as their reason, with an optional
 * detail after it.
 */
enum class TokenActionReporterEvent(private val action: String) {
    GET_CLIENT_TOKEN("get_client_token");

    fun reason(info: String? = null): String = if (info == null) action else "$action: $info"
}
