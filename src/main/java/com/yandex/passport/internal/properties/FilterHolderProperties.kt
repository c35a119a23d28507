/*
 * Turns the host's public FilterHolder into a parcelable form a titled account-filter screen can
 * be opened with: from copies each setting, converting the filter options into the internal Filter
 * and the optional uid into PassportUidImpl.
 */
package com.yandex.passport.internal.properties

import android.os.Parcelable
import com.yandex.passport.api.FilterHolder
import com.yandex.passport.api.PassportUidImpl
import com.yandex.passport.api.ThemeType
import com.yandex.passport.api.toPassportUid
import com.yandex.passport.internal.entities.Filter
import kotlinx.parcelize.Parcelize

/** What a titled account-filter screen is opened with: the accounts, look, texts and selected account. */
@Parcelize
data class FilterHolderProperties(
    val filter: Filter,
    val theme: ThemeType,
    val title: String?,
    val subtitle: String?,
    val uid: PassportUidImpl?,
) : Parcelable {

    companion object {
        /**
         * Filter.from is called on every holder's filter, while a null holder uid stays null, so
         * the screen then opens with no account selected.
         */
        fun from(holder: FilterHolder): FilterHolderProperties = FilterHolderProperties(
            filter = Filter.from(holder.filter),
            theme = holder.theme,
            title = holder.title,
            subtitle = holder.subtitle,
            uid = holder.uid?.toPassportUid(),
        )
    }
}
