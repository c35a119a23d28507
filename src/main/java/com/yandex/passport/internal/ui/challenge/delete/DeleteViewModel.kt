package com.yandex.passport.internal.ui.challenge.delete

import com.yandex.passport.api.ThemeType
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.logger.Logger
import com.yandex.passport.internal.account.CurrentAccountStorage
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.flags.FlagsManager
import com.yandex.passport.internal.ui.challenge.ChallengeHelper
import com.yandex.passport.internal.ui.challenge.ChallengeViewModel
import com.yandex.passport.internal.ui.challenge.ChallengeViewModelHolder.ChallengeEvent
import com.yandex.passport.internal.ui.common.web.WebData
import com.yandex.passport.internal.usecase.ui.DisablePhonishUseCase
import com.yandex.passport.internal.usecase.ui.RemoveAccountUseCase

/**
 * Deletes the account of [uid] for good once its challenge is passed (when [isChallengeNeeded]):
 * a phonish account is disabled at the service; any other is deleted on the service's deletion
 * page, shown signed in. Once the service has it gone, the account is removed from the device.
 */
internal class DeleteViewModel(
    uid: Uid,
    theme: ThemeType,
    viewModel: DeleteActivityUi,
    challengeHelper: ChallengeHelper,
    isChallengeNeeded: Boolean,
    private val accountsRetriever: AccountsRetriever,
    private val disablePhonishUseCase: DisablePhonishUseCase,
    private val webLauncher: DeleteWebLauncher,
    private val removeAccountUseCase: RemoveAccountUseCase,
    @Suppress("UNUSED_PARAMETER") currentAccountStorage: CurrentAccountStorage,
    @Suppress("UNUSED_PARAMETER") flagsManager: FlagsManager,
) : ChallengeViewModel(uid, viewModel, challengeHelper, theme, isChallengeNeeded) {

    override val uid: Uid = uid

    override suspend fun handleChallenge(): ChallengeEvent {
        val account = accountsRetriever.retrieve().findAccountByUid(uid) ?: return fail("no account $uid")
        if (account.isPhonish) {
            disablePhonishUseCase.execute(DisablePhonishUseCase.Params(account)).onFailure { return fail("phonish $uid not disabled: $it") }
        } else {
            val case = webLauncher.openDeleteWebView(uid, uid.value) ?: return fail("no deletion page for $uid")
            val page = WebData(case)
            stateFlow.emit(ChallengeEvent.Web(page))
            // The page ends at its return url; only a confirmed deletion goes on.
            if (!page.resultDeferred().await()) return createFalseResult()
            stateFlow.emit(ChallengeEvent.Completed)
        }
        removeAccountUseCase.execute(account)
        return createTrueResult()
    }

    private fun fail(message: String): ChallengeEvent {
        if (Logger.isEnabled) {
            Logger.log(LogLevel.ERROR, null, "Account not deleted: $message")
        }
        return createFalseResult()
    }
}
