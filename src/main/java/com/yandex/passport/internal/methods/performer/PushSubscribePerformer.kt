package com.yandex.passport.internal.methods.performer

import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.push.PushSubscriptionScheduler

internal class PushSubscribePerformer(
    private val pushSubscriptionScheduler: PushSubscriptionScheduler
) : MethodPerformer2<ApiMethod.OnNewPushTokenMethod> {

    override fun perform(m: ApiMethod.OnNewPushTokenMethod): Result<Unit> = subscribe(m)

    /**
     * Always returns success once the scheduler call returns. An exception thrown by the scheduler
     * is not caught here.
     */
    fun subscribe(m: ApiMethod.OnNewPushTokenMethod): Result<Unit> {
        pushSubscriptionScheduler.subscribeWithPlatform(m.platform, m.pushToken)
        return Result.success(Unit)
    }
}
