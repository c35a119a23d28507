package com.yandex.passport.internal.methods.performer

import com.yandex.passport.internal.methods.MethodRegistry
import com.yandex.passport.internal.push.PushSubscriptionScheduler

internal class PushSubscribePerformer(
    private val pushSubscriptionScheduler: PushSubscriptionScheduler
) : MethodPerformer2<MethodRegistry.OnNewPushTokenMethod, Unit> {

    override fun perform(m: MethodRegistry.OnNewPushTokenMethod): Result<Unit> = subscribe(m)

    /**
     * Always returns success once the scheduler call returns. An exception thrown by the scheduler
     * is not caught here.
     */
    fun subscribe(m: MethodRegistry.OnNewPushTokenMethod): Result<Unit> {
        pushSubscriptionScheduler.subscribeWithPlatform(m.platform, m.pushToken)
        return Result.success(Unit)
    }
}
