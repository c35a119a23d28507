/*
 * Runs the set-current-account step behind a challenge. The base class gets the constructor's uid,
 * but the uid to challenge is read from the current account manager. handleChallenge then makes
 * callerUid current through the use case and turns the use case's Result into a true or false
 * event.
 */
package com.yandex.passport.internal.ui.challenge.changecurrent

import com.yandex.passport.api.ThemeType
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.logger.Logger
import com.yandex.passport.internal.account.CurrentAccountManager
import com.yandex.passport.internal.ui.challenge.ChallengeHelper
import com.yandex.passport.internal.ui.challenge.ChallengeViewModel
import com.yandex.passport.internal.ui.challenge.ChallengeViewModelHolder.ChallengeEvent
import com.yandex.passport.internal.usecase.SetCurrentAccountUseCase

/**
 * Makes the account of [uid] current once the challenge of the account being left (the current
 * one) is passed; with no current account there is none to pass.
 */
internal class ChangeCurrentViewModel(
    uid: Uid,
    theme: ThemeType,
    viewModel: SetCurrentAccountSessionFactory,
    challengeHelper: ChallengeHelper,
    private val setCurrentAccountUseCase: SetCurrentAccountUseCase,
    private val currentAccountManager: CurrentAccountManager,
) : ChallengeViewModel(uid, viewModel, challengeHelper, theme) {

    /**
     * This is a getter, not a stored value: each read asks the manager again, so it follows the
     * current account rather than the one at construction.
     */
    override val uid: Uid? get() = currentAccountManager.getCurrentUid()

    /**
     * fold maps the Result one to one: success gives the true result, and a failure is turned into
     * the false result instead of being rethrown.
     */
    override suspend fun handleChallenge(): ChallengeEvent =
        setCurrentAccountUseCase.execute(callerUid).fold(
            onSuccess = { createTrueResult() },
            onFailure = {
                if (Logger.isEnabled) {
                    // The log is written only when the logger is enabled; the returned event is
                    // the same either way.
                    Logger.log(LogLevel.ERROR, null, "Setting $callerUid current failed", it)
                }
                createFalseResult()
            },
        )
}
