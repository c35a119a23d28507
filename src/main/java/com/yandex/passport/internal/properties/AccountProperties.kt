package com.yandex.passport.internal.properties

import android.os.Parcelable
import com.yandex.passport.api.PassportUidImpl
import kotlinx.parcelize.Parcelize

/** What the account screen is opened with: the account. */
@Parcelize
data class AccountProperties(
    val uid: PassportUidImpl,
) : Parcelable
