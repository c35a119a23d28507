package com.yandex.passport.internal.properties

import android.os.Parcelable
import com.yandex.passport.api.AccountState
import com.yandex.passport.api.PassportUidImpl
import com.yandex.passport.api.toPassportUid
import kotlinx.parcelize.Parcelize

/** Which account the bind-phone route is for, its login, and whether it must sign in again first. */
@Parcelize
data class BindPhoneProperties(
    val uid: PassportUidImpl,
    val login: String?,
    val needAuth: Boolean,
) : Parcelable {

    companion object {
        fun from(state: AccountState): BindPhoneProperties = BindPhoneProperties(
            uid = state.uid.toPassportUid(),
            login = state.login,
            needAuth = state.needAuth,
        )
    }
}
