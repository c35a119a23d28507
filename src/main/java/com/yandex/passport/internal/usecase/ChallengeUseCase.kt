package com.yandex.passport.internal.usecase

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.domain.UseCase
import com.yandex.passport.data.network.UserActionStateRequest
import com.yandex.passport.internal.network.mappers.EnvironmentMapper

/**
 * Whether the user of a stored account has to pass a challenge (confirm it is them) before an
 * action on the account, such as switching away from it: the backend decides from the account's
 * master token. An unknown uid fails with AccountNotFoundException.
 */
internal class ChallengeUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val findMasterAccountUseCase: FindMasterAccountUseCase,
    private val userActionStateRequest: UserActionStateRequest,
    private val environmentMapper: EnvironmentMapper,
) : UseCase<Uid, ChallengeUseCase.ChallengeState>(coroutineDispatchers.io) {

    override suspend fun run(params: Uid): Result<ChallengeState> = runCatchingCancellable {
        val account = findMasterAccountUseCase.execute(params).getOrThrow()
        val reply = userActionStateRequest.execute(
            UserActionStateRequest.Params(environmentMapper.toDataEnvironment(account.uid.environment), account.masterToken)
        ).getOrThrow()
        when (reply.state) {
            "passed" -> ChallengeState.NotRequired
            "denied" -> ChallengeState.DeniedPermission
            // A challenge without the page to pass it on cannot be passed.
            else -> ChallengeState.Finished(reply.url ?: throw IllegalStateException("challenge ${reply.state} without url"))
        }
    }

    /** The challenge's state: not needed, refused, or to be passed on the page at [Finished.url]. */
    sealed interface ChallengeState {
        object NotRequired : ChallengeState
        object DeniedPermission : ChallengeState
        data class Finished(val url: String) : ChallengeState
    }
}
