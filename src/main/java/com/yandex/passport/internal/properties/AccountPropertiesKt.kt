package com.yandex.passport.internal.properties

import com.yandex.passport.api.PassportAccount
import com.yandex.passport.api.toPassportUid

/** The public account as the account screen's properties. */
fun toAccountProperties(account: PassportAccount): AccountProperties = AccountProperties(account.uid.toPassportUid())
