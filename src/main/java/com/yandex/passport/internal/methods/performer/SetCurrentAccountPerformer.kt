/*
 * Makes a given account the current one, but first makes the account currently selected pass a
 * challenge when it differs from the target. The uid is converted to the core type,
 * challengeCurrentAccount decides whether switching may proceed, and only after that succeeds does
 * SetCurrentAccountUseCase run. Failures from either step come back as the failure of the returned
 * Result, without going through an error mapper.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.PassportException
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.util.CoroutineHelper
import com.yandex.passport.internal.account.CurrentAccountManager
import com.yandex.passport.internal.account.PassportUidMapper
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.usecase.ChallengeUseCase
import com.yandex.passport.internal.usecase.ChallengeUseCase.ChallengeState
import com.yandex.passport.internal.usecase.SetCurrentAccountUseCase

internal class SetCurrentAccountPerformer(
    private val challengeUseCase: ChallengeUseCase,
    private val currentAccountManager: CurrentAccountManager,
    private val setCurrentAccountUseCase: SetCurrentAccountUseCase
) : MethodPerformer2<ApiMethod> {

    override fun perform(method: ApiMethod): Result<Any?> {
        // Callers must pass a SetCurrentAccountMethod; any other subtype throws ClassCastException
        // outside the returned Result.
        return performChallenge(method as ApiMethod.SetCurrentAccountMethod)
    }

    fun performChallenge(method: ApiMethod.SetCurrentAccountMethod): Result<Unit> {
        return CoroutineHelper.runBlockingResult {
            val uid = PassportUidMapper.convertToCoreUid(method.uid)

            // mapCatching runs the switch only if the challenge step succeeded; getOrThrow turns a
            // failed switch into an exception that mapCatching captures as the outer failure.
            challengeCurrentAccount(uid).mapCatching {
                setCurrentAccountUseCase.execute(uid).getOrThrow()
            }
        }
    }

    // A different current account has to pass its challenge before it is replaced.
    private suspend fun challengeCurrentAccount(uid: Uid): Result<Unit> {
        // With no current account there is nothing to challenge, so switching proceeds.
        val currentUid = currentAccountManager.getCurrentUid() ?: return Result.success(Unit)
        // Selecting the account that is already current needs no challenge.
        if (currentUid == uid) return Result.success(Unit)
        val challengeFlow = challengeUseCase.execute(currentUid)
        // runCatching turns a failed challenge into a failure; of the successful states only
        // NotRequired lets the switch go ahead, and any other state becomes a bare
        // PassportException, so the account is not changed.
        return runCatching { challengeFlow.getOrThrow() }.mapCatching {
            when (it) {
                is ChallengeState.NotRequired -> Unit
                else -> throw PassportException()
            }
        }
    }
}
