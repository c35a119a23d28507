package com.yandex.passport.internal.properties

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An update of the host's account properties and extras (AccountStateHolder): a null part is
 * left as it is. Travels to the SDK's process in UpdatePropertiesMethod.
 */
@Parcelize
data class AccountStateParams(
    val account: Map<String, String>?,
    val extras: Map<String, String>?,
) : Parcelable
