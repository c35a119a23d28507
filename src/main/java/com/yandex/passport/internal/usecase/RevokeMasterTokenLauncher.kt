/*
 * Starts a master-token revocation as a fire-and-forget coroutine through CoroutineHelper, so
 * callers neither wait nor get its result.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.common.util.CoroutineHelper

internal class RevokeMasterTokenLauncher(
    private val revokeMasterTokenUseCase: RevokeMasterTokenUseCase
) {

    fun revokeMasterToken(params: RevokeMasterTokenUseCase.Params) {
        CoroutineHelper.launch {
            revokeMasterTokenUseCase.execute(params)
        }
    }
}
