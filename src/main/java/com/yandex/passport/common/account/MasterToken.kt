package com.yandex.passport.common.account

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An account's long-lived master token; a null value means the account holds none.
 */
@Parcelize
data class MasterToken(val value: String?) : Parcelable {

    companion object {
        @JvmStatic
        fun create(value: String?): MasterToken = MasterToken(value)

        @JvmStatic
        fun fromString(value: String?): MasterToken = MasterToken(value)
    }
}
