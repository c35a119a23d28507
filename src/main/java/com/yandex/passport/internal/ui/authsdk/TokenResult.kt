package com.yandex.passport.internal.ui.authsdk

import android.os.Parcelable
import com.yandex.passport.api.ThemeType
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.entities.JwtToken
import com.yandex.passport.internal.network.response.PassportToken
import kotlinx.parcelize.Parcelize

/**
 * The token the auth SDK flow got for the app: [token] of [uid]'s account, the JWT of the user's
 * info when it was asked for, and the client and redirect url the request named.
 */
@Parcelize
class TokenResult(
    val token: PassportToken,
    val uid: Uid,
    val theme: ThemeType,
    val jwtToken: JwtToken?,
    val clientId: String?,
    val redirectUrl: String?,
) : Parcelable {

    /** The token's OAuth type: the service issues bearer tokens only (BackendParser refuses any other). */
    val tokenType: String get() = "bearer"

    /** Seconds the token has left, from the time the service gave it. */
    val expiresIn: Long get() = (token.expiresAt - System.currentTimeMillis()) / 1000

    object Builder {
        @JvmStatic
        fun create(token: PassportToken, uid: Uid, theme: ThemeType, jwtToken: JwtToken?, clientId: String?, redirectUrl: String?) =
            TokenResult(token, uid, theme, jwtToken, clientId, redirectUrl)
    }
}
