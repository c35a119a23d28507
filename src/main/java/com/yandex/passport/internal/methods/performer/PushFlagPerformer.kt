/*
 * Answers the silent-push config method by reading one flag and returning its value, converted to
 * Long, as the payload lifetime in seconds; perform just delegates to performGetPushFlag.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.internal.flags.FlagsManager
import com.yandex.passport.internal.flags.Flags
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.push.SilentPushProperties

internal class PushFlagPerformer(
    private val flagsRepository: FlagsManager,
) : MethodPerformer2<ApiMethod.GetSilentPushConfigMethod> {

    override fun perform(method: ApiMethod.GetSilentPushConfigMethod): Result<SilentPushProperties> {
        return  performGetPushFlag(method)
    }

    fun performGetPushFlag(method: ApiMethod.GetSilentPushConfigMethod): Result<SilentPushProperties> {
        // Nothing here builds a failed Result, so an exception from resolveFlag propagates to the
        // caller.
        return Result.success(
            SilentPushProperties(
                lifeTimeSilentPushSec = flagsRepository.resolveFlag(Flags.lifeTimeSilentPushSec).toLong()
            )
        )
    }
}
