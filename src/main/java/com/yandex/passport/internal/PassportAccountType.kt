package com.yandex.passport.internal

import com.yandex.passport.internal.core.accounts.AccountManagerHelper

/** The system account type the SDK stores its accounts under. */
internal fun passportAccountType(): String = AccountManagerHelper.ACCOUNT_TYPE
