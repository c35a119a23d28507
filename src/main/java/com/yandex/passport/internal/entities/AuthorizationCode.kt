package com.yandex.passport.internal.entities

import android.os.Parcelable
import com.yandex.passport.common.core.Environment
import kotlinx.parcelize.Parcelize

/**
 * A one-time authorization code [value] the service issued in [environment], to be exchanged for
 * the master token of the account that signed in.
 */
@Parcelize
data class AuthorizationCode(
    val value: String,
    val environment: Environment,
) : Parcelable
