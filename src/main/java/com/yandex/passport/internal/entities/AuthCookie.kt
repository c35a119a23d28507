package com.yandex.passport.internal.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An account's web session cookies for [domain], as the SDK's process hands them to its client:
 * [value] is the Cookie header value, [expires] in milliseconds since the epoch (null: unknown).
 */
@Parcelize
data class AuthCookie(
    val value: String,
    val expires: Long?,
    val domain: String,
) : Parcelable
