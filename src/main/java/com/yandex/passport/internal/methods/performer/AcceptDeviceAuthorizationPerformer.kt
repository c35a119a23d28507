/*
 * Lets a signed-in account accept a device authorization by its user code. The public uid is
 * converted to a core Uid, the helper does the work, and any failure is rethrown as the exception
 * the error mapper picks, with the failure's message wrapped in a LocalizedMessageException for
 * backend errors.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.LocalizedMessageException
import com.yandex.passport.common.util.runBlockingResult
import com.yandex.passport.internal.account.PassportUidMapper
import com.yandex.passport.internal.helper.DeviceAuthorizationHelper
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.methods.performer.error.PerformerErrorMapper

/**
 * The signed-in account [ApiMethod.AcceptDeviceAuthorizationMethod.uid] accepts the device that
 * shows the user code; a failure is replaced by the mapped API exception.
 */
internal class AcceptDeviceAuthorizationPerformer(
    private val deviceAuthorizationHelper: DeviceAuthorizationHelper,
    private val performerErrorMapper: PerformerErrorMapper,
) : MethodPerformer2<ApiMethod.AcceptDeviceAuthorizationMethod> {

    override fun perform(method: ApiMethod.AcceptDeviceAuthorizationMethod): Result<Any?> = runBlockingResult {
        // recoverCatching leaves a success untouched and turns a failure into a new failure
        // carrying the mapped exception. A null localizedMessage becomes an empty message instead
        // of failing.
        deviceAuthorizationHelper.acceptDeviceAuthorization(PassportUidMapper.toCoreUid(method.uid), method.userCode)
            .recoverCatching { throwable ->
                throw performerErrorMapper.mapError(
                    throwable = throwable,
                    backendErrorException = LocalizedMessageException(throwable.localizedMessage ?: "")
                )
            }
    }
}
