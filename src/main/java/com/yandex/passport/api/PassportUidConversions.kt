package com.yandex.passport.api

/**
 * Turns any PassportUid into the concrete PassportUidImpl through PassportUidImpl.from.
 */
fun PassportUid.toPassportUid(): PassportUidImpl = PassportUidImpl.from(this)
