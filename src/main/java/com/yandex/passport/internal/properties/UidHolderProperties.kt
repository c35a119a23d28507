package com.yandex.passport.internal.properties

import android.os.Parcelable
import com.yandex.passport.api.PassportUidImpl
import com.yandex.passport.api.UidHolder
import com.yandex.passport.api.toPassportUid
import kotlinx.parcelize.Parcelize

/** What a screen for one account is opened with: the account and the progress screen it shows. */
@Parcelize
data class UidHolderProperties(
    val uid: PassportUidImpl,
    val progressProperties: ProgressProperties,
) : Parcelable {

    companion object {
        fun from(holder: UidHolder): UidHolderProperties = UidHolderProperties(
            uid = holder.uid.toPassportUid(),
            progressProperties = holder.progressProperties.toProgressProperties(),
        )
    }
}
