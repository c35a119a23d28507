package com.yandex.passport.data.models

import kotlinx.serialization.Serializable

/**
 * A backend reply that hands out an account's master token.
 */
@Serializable
data class AccountResponse(val token: String? = null)
