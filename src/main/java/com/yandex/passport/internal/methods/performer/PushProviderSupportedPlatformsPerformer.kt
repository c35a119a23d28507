package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.PushProvider
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.push.PushSubscriber
import com.yandex.passport.internal.push.PushSubscriptionScheduler

/**
 * The push platforms the host supports: the kept token of any other platform is dropped through
 * the push subscription, which then registers the accounts with the supported platforms' tokens.
 */
internal class PushProviderSupportedPlatformsPerformer(
    private val pushSubscriber: PushSubscriber,
    private val pushSubscriptionScheduler: PushSubscriptionScheduler,
) : MethodPerformer2<ApiMethod.ProvidePushProviderSupportedPlatformsMethod> {

    override fun perform(method: ApiMethod.ProvidePushProviderSupportedPlatformsMethod): Result<Unit> {
        val supported = method.platforms.map { it.name }
        pushSubscriber.getPushTokens().keys.filter { it !in supported }
            .forEach { pushSubscriptionScheduler.subscribeWithPlatform(PushProvider.valueOf(it), null) }
        return Result.success(Unit)
    }
}
