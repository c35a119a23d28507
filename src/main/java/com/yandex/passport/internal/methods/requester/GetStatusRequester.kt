package com.yandex.passport.internal.methods.requester

import com.yandex.passport.api.PassportUidImpl
import com.yandex.passport.api.SkipStatus
import com.yandex.passport.internal.methods.ApiMethod

/**
 * Asks the SDK's process for an account's upgrade status (AccountUpgradeStatusPerformer there).
 */
internal class GetStatusRequester(private val dispatcher: MethodDispatcher) : StatusRequester {
    override fun getStatus(uid: PassportUidImpl): Result<SkipStatus> =
        dispatcher.request(ApiMethod.GetAccountUpgradeStatusMethod(uid))
}
