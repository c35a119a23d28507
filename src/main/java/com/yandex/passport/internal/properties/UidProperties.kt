package com.yandex.passport.internal.properties

import android.os.Parcelable
import com.yandex.passport.api.PassportUidImpl
import kotlinx.parcelize.Parcelize

/** What the delete-account route is opened with for one account: its [uid]. */
@Parcelize
data class UidProperties(
    val uid: PassportUidImpl,
) : Parcelable
