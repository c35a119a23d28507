/*
 * Holds a getAccounts outcome: success flag, account list or null, and error text.
 */
package ru.yandex.pluskids.mobile.unity.am_core

import com.yandex.passport.api.PassportAccount
import java.util.ArrayList

data class AccountsResult (
    var success: Boolean,
    var passports: ArrayList<PassportAccount>?,
    var error: String?
)
