package com.yandex.passport.internal.properties

import android.os.Parcelable
import com.yandex.passport.api.AccountFilterHolder
import com.yandex.passport.api.PassportFilter
import com.yandex.passport.api.PassportUidImpl
import com.yandex.passport.api.ThemeType
import com.yandex.passport.api.toPassportUid
import com.yandex.passport.internal.entities.Filter
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * What an account-filter screen is opened with: the accounts it offers, its look and the account
 * selected, if any. The host's push provider has no parcel form, so it travels as a raw value.
 */
@Parcelize
data class FilterProperties(
    val filter: Filter,
    val theme: ThemeType,
    val uid: PassportUidImpl?,
    val pushProvider: @RawValue PassportFilter?,
) : Parcelable {

    companion object {
        fun from(holder: AccountFilterHolder): FilterProperties = FilterProperties(
            filter = Filter.from(holder.filter),
            theme = holder.theme,
            uid = holder.uid?.toPassportUid(),
            pushProvider = holder.pushProvider,
        )
    }
}
