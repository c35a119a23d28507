/*
 * Turns subscribe, unsubscribe and platform-registration requests into push registration actions
 * and hands them to a dispatcher. Each dispatch first selects a ServiceType from the current flags
 * and permission checks, then sends it together with the action.
 */
package com.yandex.passport.internal.push

import android.content.Context
import com.yandex.passport.api.PushProvider
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.permission.PermissionChecker
import com.yandex.passport.internal.flags.FlagsManager
import com.yandex.passport.internal.properties.Properties

internal class PushSubscriptionScheduler(
    private val context: Context,
    private val properties: Properties,
    private val permissionManager: PermissionChecker,
    private val flagRepository: FlagsManager,
    private val subscriptionEnqueuePerformer: PushRegistrationDispatcher
) {

    /**
     * Selected anew on every call, so a change in flags or permissions applies to the next
     * dispatch.
     */
    private fun createPolicy(): ServiceType =
        ServiceType.select(flagRepository, permissionManager)

    fun subscribe(uid: Uid? = null): PushSubscriptionScheduler = apply {
        // When disabled, nothing is dispatched, but the scheduler is still returned for chaining.
        if (!properties.isPushSubscriptionEnabled()) return@apply

        val policy: ServiceType = createPolicy()
        subscriptionEnqueuePerformer.dispatch(policy, PushRegistrationAction.ResetPushAction(context, uid))
    }

    /**
     * Not gated by the subscription property, so unregistration is dispatched even when
     * subscribing is disabled.
     */
    fun unsubscribe(uid: Uid) {
        val policy: ServiceType = createPolicy()
        subscriptionEnqueuePerformer.dispatch(policy, PushRegistrationAction.UnregisterPushAction(context, uid))
    }

    fun subscribeWithPlatform(pushPlatform: PushProvider, token: String?): PushSubscriptionScheduler = apply {
        if (!properties.isPushSubscriptionEnabled()) return@apply

        val policy: ServiceType = createPolicy()
        // A null token is passed into the action unchanged.
        subscriptionEnqueuePerformer.dispatch(policy, PushRegistrationAction.RegisterPushAction(context, pushPlatform, token))
    }
}
