package com.yandex.passport.internal.methods.requester

import com.yandex.passport.api.PassportUidImpl
import com.yandex.passport.internal.methods.ApiMethod

/**
 * Tells the SDK's process that the user declined the account's upgrade
 * (AccountUpgradeRefusePerformer there).
 */
internal class DeclineRequester(private val dispatcher: MethodDispatcher) {
    fun decline(uid: PassportUidImpl): Result<Unit> =
        dispatcher.request<Any?>(ApiMethod.OnAccountUpgradeDeclinedMethod(uid)).map { }
}
