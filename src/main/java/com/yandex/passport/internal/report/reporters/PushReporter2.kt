/*
 * Reports push-subscription analytics: each method sends exactly one PushSubscriptionEvent
 * constant through BaseReporter's report or reportIterable, with its arguments wrapped in typed
 * report params in a fixed order. Token results arrive as Result<WrappedValue> and are unwrapped
 * to the inner value before reporting, while payload events take their params from
 * PushPayloadMapper. Reporting is switched by isPushReportEnabled, read on each isEnabled access.
 * The methods share no state beyond the injected reporter and flags, so they may be called in any
 * order.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.api.PushProvider
import com.yandex.passport.common.core.Uid
import com.yandex.passport.data.models.WrappedValue
import com.yandex.passport.internal.features.FeatureFlags
import com.yandex.passport.internal.push.LegacyPushPayload
import com.yandex.passport.internal.push.PushMessage
import com.yandex.passport.internal.push.PushPayloadMapper
import com.yandex.passport.internal.report.AppIdReportParam
import com.yandex.passport.internal.report.DeviceIdParam
import com.yandex.passport.internal.report.EventNameParam
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.ExceptionParameter
import com.yandex.passport.internal.report.FlagParam
import com.yandex.passport.internal.report.NameValueParam
import com.yandex.passport.internal.report.NotificationMessageParam
import com.yandex.passport.internal.report.OptionalStringParameter
import com.yandex.passport.internal.report.PushPermissionParam
import com.yandex.passport.internal.report.PushPlatformParam
import com.yandex.passport.internal.report.PushPlatformParam2
import com.yandex.passport.internal.report.PushSubscriptionEvent
import com.yandex.passport.internal.report.PushesEnabledOnDeviceParam
import com.yandex.passport.internal.report.ResultParam
import com.yandex.passport.internal.report.SerializedUidReportParam
import com.yandex.passport.internal.report.StringArgument
import com.yandex.passport.internal.report.ThrowableReportParam
import com.yandex.passport.internal.report.UserIdLoggedInParam
import com.yandex.passport.internal.report.WasTransferredTokenParam

internal class PushReporter2(
    eventReporter: EventReporter,
    private val feature: FeatureFlags
) : BaseReporter(eventReporter) {
    override val isEnabled: Boolean
        get() = feature.isPushReportEnabled

    /**
     * Sends PushSubscriptionUnsubscribeSend; Result.map unwraps WrappedValue.value on success and
     * passes a failure through unchanged, so ResultParam receives either the raw value or the
     * original exception.
     */
    fun reportPushTokenSent(uid: Uid, pushPlatform: PushProvider, tokenResult: Result<WrappedValue>) {
        report(
            PushSubscriptionEvent.PushSubscriptionUnsubscribeSend.INSTANCE,
            SerializedUidReportParam(uid),
            PushPlatformParam(pushPlatform),
            ResultParam(tokenResult.map { it.value })
        )
    }

    /**
     * The same exception is added twice, once as ThrowableReportParam and once as
     * ExceptionParameter, under PushSubscriptionGetTokenError.
     */
    fun reportPushRegistrationFailure(pushPlatform: PushProvider, exception: Exception) {
        report(
            PushSubscriptionEvent.PushSubscriptionGetTokenError.INSTANCE,
            PushPlatformParam(pushPlatform),
            ThrowableReportParam(exception),
            ExceptionParameter(exception)
        )
    }

    /**
     * Sends PushSubscriptionTwoFaShowWithCode; the three nullable strings go into StringArgument,
     * OptionalStringParameter and PushPlatformParam2 as given, nulls included.
     */
    fun reportPushTokenRefresh(uid: Uid, deviceId: String, appId: String, tokenHash: String?, type: String?, oldApp: String?) {
        report(
            PushSubscriptionEvent.PushSubscriptionTwoFaShowWithCode.INSTANCE,
            SerializedUidReportParam(uid),
            DeviceIdParam(deviceId),
            AppIdReportParam(appId),
            StringArgument(tokenHash),
            OptionalStringParameter(type),
            PushPlatformParam2(oldApp),
        )
    }

    /**
     * Uses the same params in the same order as reportPushTokenRefresh, but under
     * PushSubscriptionTwoFaShowWithoutCode.
     */
    fun reportPushTokenRemoval(uid: Uid, deviceId: String, appId: String, tokenHash: String?, type: String?, oldApp: String?) {
        report(
            PushSubscriptionEvent.PushSubscriptionTwoFaShowWithoutCode.INSTANCE,
            SerializedUidReportParam(uid),
            DeviceIdParam(deviceId),
            AppIdReportParam(appId),
            StringArgument(tokenHash),
            OptionalStringParameter(type),
            PushPlatformParam2(oldApp),
        )
    }

    /**
     * Sends PushSubscriptionNotificationCreate. eventName.toString() turns a null eventName into
     * the text "null", while the other nullable arguments are passed on as null.
     * PushPlatformParam2 appears twice here, first with deviceName and last with oldDeviceId.
     */
    fun reportPushSubscription(uid: Uid, deviceName: String?, eventName: String?, deviceId: String, appId: String, oldApp: String?, platform: String?, oldType: String?, oldDeviceId: String?) {
        report(
            PushSubscriptionEvent.PushSubscriptionNotificationCreate.INSTANCE,
            SerializedUidReportParam(uid),
            PushPlatformParam2(deviceName),
            EventNameParam(eventName.toString()),
            DeviceIdParam(deviceId),
            AppIdReportParam(appId),
            NotificationMessageParam(oldApp),
            StringArgument(platform),
            OptionalStringParameter(oldType),
            PushPlatformParam2(oldDeviceId),
        )
    }

    /**
     * Sends PushSubscriptionNotificationDismiss; tokenHash goes into NotificationMessageParam and
     * platform into PushPlatformParam2, so each nullable string lands in a different param type
     * than in reportPushTokenRefresh.
     */
    fun reportPushUnsubscription(uid: Uid, deviceId: String, appId: String, tokenHash: String?, type: String?, oldApp: String?, platform: String?) {
        report(
            PushSubscriptionEvent.PushSubscriptionNotificationDismiss.INSTANCE,
            SerializedUidReportParam(uid),
            DeviceIdParam(deviceId),
            AppIdReportParam(appId),
            NotificationMessageParam(tokenHash),
            StringArgument(type),
            OptionalStringParameter(oldApp),
            PushPlatformParam2(platform),
        )
    }

    /**
     * Sends PushSubscriptionFailedFallbackToAnotherChannel with the same uid, device, app and
     * token params as reportFallbackRegistration, but without a fallback_channel entry.
     */
    fun reportDeviceRegistration(uid: Uid, deviceId: String, appId: String, tokenHash: String?, type: String?) {
        report(
            PushSubscriptionEvent.PushSubscriptionFailedFallbackToAnotherChannel.INSTANCE,
            SerializedUidReportParam(uid),
            DeviceIdParam(deviceId),
            AppIdReportParam(appId),
            StringArgument(tokenHash),
            OptionalStringParameter(type),
        )
    }

    /**
     * Sends PushSubscriptionFailedCreateNotificationChannel with the throwable in both exception
     * params and no uid or device data.
     */
    fun reportException(th: Throwable) {
        report(
            PushSubscriptionEvent.PushSubscriptionFailedCreateNotificationChannel.INSTANCE,
            ThrowableReportParam(th),
            ExceptionParameter(th)
        )
    }

    fun reportFallbackRegistration(fallbackChannel: String, uid: Uid, deviceId: String, appId: String, tokenHash: String?, type: String?) {
        // The channel is sent as a NameValueParam keyed "fallback_channel" and placed first, ahead
        // of the uid.
        report(
            PushSubscriptionEvent.PushSubscriptionFallbackToAnotherChannel.INSTANCE,
            NameValueParam("fallback_channel", fallbackChannel),
            SerializedUidReportParam(uid),
            DeviceIdParam(deviceId),
            AppIdReportParam(appId),
            StringArgument(tokenHash),
            OptionalStringParameter(type),
        )
    }

    /**
     * Sends PushSubscriptionTwoFaCodeLoadingFailed with no uid or device, only the error in both
     * exception params and the three nullable strings.
     */
    fun reportError(error: Throwable, tokenHash: String?, type: String?, oldApp: String?) {
        report(
            PushSubscriptionEvent.PushSubscriptionTwoFaCodeLoadingFailed.INSTANCE,
            ThrowableReportParam(error),
            ExceptionParameter(error),
            StringArgument(tokenHash),
            OptionalStringParameter(type),
            PushPlatformParam2(oldApp),
        )
    }

    fun reportPushEnabled(pushesEnabledOnDevice: Boolean) {
        report(
            PushSubscriptionEvent.PushSubscriptionPermissionCheck.INSTANCE,
            PushPermissionParam(pushesEnabledOnDevice)
        )
    }

    fun reportFailure(throwable: Throwable) {
        report(
            PushSubscriptionEvent.PushSubscriptionParsingFailed.INSTANCE,
            ThrowableReportParam(throwable)
        )
    }

    /**
     * Both payload methods send the same PushSubscriptionReceived event and differ only in which
     * PushPayloadMapper function builds the params, so the params alone tell the two payload types
     * apart.
     */
    fun reportPushPayload(pushPayload: PushMessage) {
        reportIterable(
            PushSubscriptionEvent.PushSubscriptionReceived.INSTANCE,
            PushPayloadMapper.pushMessageParams(pushPayload)
        )
    }

    fun reportLegacyPushPayload(pushPayload: LegacyPushPayload) {
        reportIterable(
            PushSubscriptionEvent.PushSubscriptionReceived.INSTANCE,
            PushPayloadMapper.legacyPushParams(pushPayload)
        )
    }

    /**
     * Sends PushSubscriptionSubscribeSend with the same uid, platform and unwrapped token result
     * as reportPushTokenSent, plus three flags: subscription state, device push permission and
     * whether the uid is logged in.
     */
    fun reportPushDelivery(uid: Uid, pushPlatform: PushProvider, tokenResult: Result<WrappedValue>, pushSubscribed: Boolean, pushesEnabledOnDevice: Boolean, uidLoggedIn: Boolean) {
        report(
            PushSubscriptionEvent.PushSubscriptionSubscribeSend.INSTANCE,
            SerializedUidReportParam(uid),
            PushPlatformParam(pushPlatform),
            ResultParam(tokenResult.map { it.value }),
            FlagParam(pushSubscribed),
            PushesEnabledOnDeviceParam(pushesEnabledOnDevice),
            UserIdLoggedInParam(uidLoggedIn)
        )
    }

    /**
     * uidLoggedIn is sent as WasTransferredTokenParam under PushSubscriptionTokenChanged.
     */
    fun reportPushPlatformState(pushPlatform: PushProvider, uidLoggedIn: Boolean) {
        report(
            PushSubscriptionEvent.PushSubscriptionTokenChanged.INSTANCE,
            PushPlatformParam(pushPlatform),
            WasTransferredTokenParam(uidLoggedIn)
        )
    }
}
