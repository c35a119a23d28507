package com.yandex.passport.common.account

/**
 * An account's long-lived master token; a null value means the account holds none.
 */
data class MasterToken(val value: String?) {

    companion object {
        @JvmStatic
        fun create(value: String?): MasterToken = MasterToken(value)

        @JvmStatic
        fun fromString(value: String?): MasterToken = MasterToken(value)
    }
}
