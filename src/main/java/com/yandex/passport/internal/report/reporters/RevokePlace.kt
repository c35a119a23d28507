package com.yandex.passport.internal.report.reporters

/**
 * Where a master token is revoked from; the revoke reports carry its reason.
 */
interface RevokePlace {
    fun reason(): String
}
