package com.yandex.passport.internal.ui.challenge.logout

import com.yandex.passport.api.ThemeType
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.logger.Logger
import com.yandex.passport.internal.ui.challenge.ChallengeHelper
import com.yandex.passport.internal.ui.challenge.ChallengeViewModel
import com.yandex.passport.internal.ui.challenge.ChallengeViewModelHolder.ChallengeEvent
import com.yandex.passport.internal.ui.challenge.logout.bottomsheet.LogoutAction
import com.yandex.passport.internal.usecase.FindMasterAccountUseCase
import com.yandex.passport.internal.usecase.LogoutUseCase
import com.yandex.passport.internal.usecase.ui.RemoveAccountUseCase

/**
 * Logs the account of [uid] out once its challenge is passed: out of this app by dropping the
 * app's client token, or out of all apps by removing the account with its master token revoked
 * at the service. A failed logout ends as a false result with its cause kept in [logoutUi].
 */
internal class LogoutViewModel(
    uid: Uid,
    theme: ThemeType,
    private val logoutUi: LogoutUi,
    challengeHelper: ChallengeHelper,
    private val logoutUseCase: LogoutUseCase,
    private val behaviour: LogoutAction,
    private val findMasterAccountUseCase: FindMasterAccountUseCase,
    private val removeAccountUseCase: RemoveAccountUseCase,
) : ChallengeViewModel(uid, logoutUi, challengeHelper, theme) {

    override val uid: Uid get() = callerUid

    override suspend fun handleChallenge(): ChallengeEvent {
        val result = when (behaviour) {
            LogoutAction.LOGOUT_THIS_APP -> logoutUseCase.execute(callerUid)
            LogoutAction.LOGOUT_ALL_APPS -> findMasterAccountUseCase.execute(callerUid).mapCatching { removeAccountUseCase.execute(it) }
            // Only a logout is run here; any other choice logs nothing out.
            else -> return createFalseResult()
        }
        return result.fold(
            onSuccess = { createTrueResult() },
            onFailure = {
                if (Logger.isEnabled) {
                    Logger.log(LogLevel.ERROR, null, "Logout of $callerUid failed", it)
                }
                logoutUi.failure = it
                createFalseResult()
            },
        )
    }
}
