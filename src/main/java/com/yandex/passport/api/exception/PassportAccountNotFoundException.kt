package com.yandex.passport.api.exception

/** The same failure as [AccountNotFoundException], under the name some callers use. */
public typealias PassportAccountNotFoundException = AccountNotFoundException
