package com.yandex.passport.api

/**
 * Turns any PassportUid into the concrete PassportUidImpl through PassportUidImpl.fromPassportUid.
 */
fun PassportUid.toPassportUid(): PassportUidImpl = PassportUidImpl.fromPassportUid(this)
