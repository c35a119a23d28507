package com.yandex.passport.internal.properties

import android.os.Parcelable
import com.yandex.passport.api.AccountSession
import com.yandex.passport.api.PassportUidImpl
import com.yandex.passport.api.ThemeType
import com.yandex.passport.api.toPassportUid
import kotlinx.parcelize.Parcelize

/** What the delete-account route is opened with from a session request: the account, the look, the progress screen. */
@Parcelize
data class SessionProperties(
    val uid: PassportUidImpl,
    val theme: ThemeType,
    val progressProperties: ProgressProperties,
) : Parcelable {

    companion object {
        fun from(session: AccountSession): SessionProperties = SessionProperties(
            uid = session.uid.toPassportUid(),
            theme = session.theme,
            progressProperties = session.userContext.toProgressProperties(),
        )
    }
}
