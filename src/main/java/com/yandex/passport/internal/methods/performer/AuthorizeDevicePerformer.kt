/*
 * Serves the device-code API method by asking DeviceAuthorizationHelper to authorize the device
 * with the method's environment (converted to its core form), device name and client binding. The
 * helper returns a Result, and any failure in it is turned into an API-facing exception through
 * PerformerErrorMapper. perform only delegates to performAuthorizeDevice, which runs this work
 * inside runBlockingResult.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.LocalizedMessageException
import com.yandex.passport.common.util.runBlockingResult
import com.yandex.passport.internal.account.toCoreEnvironmentFromImpl
import com.yandex.passport.internal.helper.DeviceAuthorizationHelper
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.methods.performer.error.PerformerErrorMapper

internal class AuthorizeDevicePerformer(
    private val deviceAuthorizationHelper: DeviceAuthorizationHelper,
    private val performerErrorMapper: PerformerErrorMapper
) : MethodPerformer2<ApiMethod.GetDeviceCodeMethod> {

    override fun perform(method: ApiMethod.GetDeviceCodeMethod) = performAuthorizeDevice(method)

    /**
     * The throwable's localized message is used only when the failure is a BackendErrorException;
     * other failures get the mapper's default replacements, so an IOException, for example,
     * becomes a WrappedException.
     */
    fun performAuthorizeDevice(method: ApiMethod.GetDeviceCodeMethod) = runBlockingResult {
        val deviceAuthorizationResult = deviceAuthorizationHelper.authorizeDevice(
            environment = method.environment.toCoreEnvironmentFromImpl(),
            deviceName = method.deviceName,
            clientBound = method.clientBound,
        )
        // A failure is replaced by the mapped API exception.
        deviceAuthorizationResult.recoverCatching { throwable: Throwable ->
            throw performerErrorMapper.mapError(
                throwable = throwable,
                backendErrorException = LocalizedMessageException(throwable.localizedMessage ?: "")
            )
        }
    }
}
