package com.yandex.passport.internal.network.response

import android.os.Parcelable
import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.internal.entities.ClientInfo
import com.yandex.passport.internal.entities.UserInfo2
import kotlinx.parcelize.Parcelize

/**
 * A finished authorization: the account's master token and user info, a client token when the
 * backend issued one with it, and the track it was finished on.
 *
 * An auth SDK request (the token an app asks of an account) is answered in the same shape: its
 * track, the app's [clientId], [redirectUrl] and [scopes], and [isUserConfirmRequired]: the
 * service has prepared it and waits for the user's consent to the scopes (false: the user granted
 * them before, the token can be had at once). The auth SDK screen saves it with its state.
 */
@Parcelize
data class AuthorizationResponse(
    val masterToken: MasterToken,
    val userInfo: UserInfo2,
    val clientInfo: ClientInfo?,
    val trackId: String? = null,
    val clientId: String? = null,
    val redirectUrl: String? = null,
    val scopes: List<String> = emptyList(),
    val isUserConfirmRequired: Boolean = false,
) : Parcelable
