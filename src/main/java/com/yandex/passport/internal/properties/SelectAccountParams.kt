package com.yandex.passport.internal.properties

import android.os.Parcelable
import com.yandex.passport.api.PassportUidImpl

/**
 * @param uid uid to select
 */
@kotlinx.parcelize.Parcelize
data class SelectAccountParams(
    val uid: PassportUidImpl
) : Parcelable
