/*
 * Reports the credential-manager-for-auto-login flag, resolved as a Boolean from FlagsManager and
 * wrapped in a successful Result; an exception from resolveFlag propagates instead of becoming a
 * failed Result.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.internal.flags.Flags
import com.yandex.passport.internal.flags.FlagsManager
import com.yandex.passport.internal.methods.ApiMethod

internal class GetFlagPerformer(
    private val flagRepository: FlagsManager
) : MethodPerformer2<ApiMethod.GetFlagCredentialManagerForAutoLoginMethod> {
    override fun perform(method: ApiMethod.GetFlagCredentialManagerForAutoLoginMethod) =
        Result.success(flagRepository.resolveFlag<Boolean>(Flags.credentialManagerForAutoLogin))
}
