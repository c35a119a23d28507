package com.yandex.passport.internal.methods.requester

import com.yandex.passport.api.PassportUidImpl
import com.yandex.passport.api.SkipStatus

/**
 * Gives an account's upgrade status, as the SDK's process answers it.
 */
internal fun interface StatusRequester {
    fun getStatus(uid: PassportUidImpl): Result<SkipStatus>
}
