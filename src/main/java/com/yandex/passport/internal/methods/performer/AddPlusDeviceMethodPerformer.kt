/*
 * Runs the try-add-plus-device API method: the method's uid is converted to the core uid type and
 * passed with its service and brand to TryAddPlusDeviceUseCase, whose Boolean outcome is returned
 * as a Result, with any failure swapped for the exception PerformerErrorMapper produces.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.common.util.CoroutineHelper
import com.yandex.passport.internal.account.PassportUidMapper
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.methods.performer.error.PerformerErrorMapper
import com.yandex.passport.internal.usecase.TryAddPlusDeviceUseCase

internal class AddPlusDeviceMethodPerformer(
    private val tryAddPlusDeviceUseCase: TryAddPlusDeviceUseCase,
    private val performerErrorMapper: PerformerErrorMapper
) : MethodPerformer2<ApiMethod> {

    override fun perform(method: ApiMethod): Result<Any?> {
        // Callers must pass a TryAddPlusDeviceMethod; any other subtype throws ClassCastException
        // outside the returned Result.
        return performAddPlusDevice(method as ApiMethod.TryAddPlusDeviceMethod)
    }

    fun performAddPlusDevice(method: ApiMethod.TryAddPlusDeviceMethod): Result<Boolean> {
        return CoroutineHelper.runBlockingResult {
            val uid = PassportUidMapper.convertToCoreUid(method.uid)

            tryAddPlusDeviceUseCase.execute(
                TryAddPlusDeviceUseCase.Params(
                    uid = uid,
                    service = method.service,
                    brand = method.brand,
                    from = "try_add_plus_device"
                ))
        }.recoverCatching {
            // recoverCatching runs only on failure; rethrowing here keeps the Result failed but
            // carrying the mapped exception, while a success passes through unchanged.
            throw performerErrorMapper.mapError(it)
        }
    }
}
