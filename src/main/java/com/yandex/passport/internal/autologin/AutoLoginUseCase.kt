/*
 * Picks an account to sign in automatically from the accounts passed in, in one of two modes. run
 * reports the start, dispatches on the mode and wraps the outcome in a Result. In exactly-one mode
 * the single account is used if auto-login is not disabled in its settings and a client token can
 * be obtained. In one-or-more mode, accounts are first ranked by how many allowed badges they
 * have, looked up by login from an accounts snapshot, and the first account passing the same two
 * checks wins. When nothing qualifies, the reporter gets the mode with the uids involved and the
 * result is success with null.
 */
package com.yandex.passport.internal.autologin

import com.yandex.passport.api.AccountCountMode
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.domain.UseCase2
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.logger.Logger
import com.yandex.passport.internal.AccountsSnapshot
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.badges.AllowedBadgesUseCase
import com.yandex.passport.internal.badges.Badge
import com.yandex.passport.internal.badges.BadgesForAccountUseCase
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.report.reporters.ModeReporter
import com.yandex.passport.internal.storage.PreferenceStorage
import com.yandex.passport.internal.usecase.GetClientTokenUseCase
import kotlinx.coroutines.TimeoutCancellationException
import java.util.concurrent.CancellationException

internal open class AutoLoginUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val preferenceStorage: PreferenceStorage,
    private val properties: Properties,
    private val autoLoginReporter: ModeReporter,
    private val accountsRetriever: AccountsRetriever,
    private val allowedBadgesUseCase: AllowedBadgesUseCase,
    private val badgesForAccountUseCase: BadgesForAccountUseCase,
    private val getClientTokenUseCase: GetClientTokenUseCase,
) : UseCase2<AutoLoginUseCase.Params, Result<PassportAccount?>>(coroutineDispatchers.defaultDispatcher) {

    data class Params(
        val mode: AccountCountMode,
        val modernAccounts: List<PassportAccount>,
    )

    override suspend fun run(params: Params): Result<PassportAccount?> =
        try {
            autoLoginReporter.reportModeStart(params.mode)
            val uid = preferenceStorage.getCurrentUid()
            /**
             * The id is reported only when the stored current uid belongs to one of the passed
             * accounts; a null current uid matches none.
             */
            if (params.modernAccounts.any { it.uid == uid }) {
                autoLoginReporter.reportModeWithId(params.mode, uid?.value)
            }
            val data = when (params.mode) {
                AccountCountMode.EXACTLY_ONE_ACCOUNT -> autoLoginSingleAccount(params)
                AccountCountMode.ONE_OR_MORE_ACCOUNT -> processAccounts(params)
            }
            Result.success(data)
        } catch (e: TimeoutCancellationException) {
            Result.failure(e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }

    private suspend fun autoLoginSingleAccount(params: Params): PassportAccount? {
        // Zero accounts, or two or more, end here with only the mode reported.
        if (params.modernAccounts.size != 1) {
            autoLoginReporter.reportModeOnly(params.mode)
            return null
        }
        val account = params.modernAccounts[0]
        if (shouldSkipAccount(account)) {
            autoLoginReporter.reportModeWithUid(params.mode, account.uid.value)
            return null
        }
        // A token failure is reported the same way as an account with auto-login disabled.
        return if (checkAuthToken(account)) account else {
            autoLoginReporter.reportModeWithUid(params.mode, account.uid.value)
            null
        }
    }

    private suspend fun fetchAccountBadges(
        badges: List<Badge>,
        snapshot: AccountsSnapshot,
        account: PassportAccount,
    ): List<Badge> {
        // Without allowed badges no lookup is made; accounts lacking a snapshot row or login also
        // get an empty list and so rank as zero.
        if (badges.isEmpty()) return emptyList()
        val row = snapshot.getAccountRow(account.account) ?: return emptyList()
        val login = row.login ?: return emptyList()
        return badgesForAccountUseCase.execute(BadgesForAccountUseCase.Params(login, badges))
    }

    private fun shouldSkipAccount(account: PassportAccount) =
        preferenceStorage.getAccountSettings(account.uid).isAutoLoginDisabled()

    private suspend fun checkAuthToken(account: PassportAccount): Boolean {
        try {
            // With no credentials for the account's environment, the token request is never made.
            val clientCredentials = properties.getCredentials(account.uid.environment) ?: return false
            getClientTokenUseCase.execute(
                GetClientTokenUseCase.Params(
                    account = account,
                    clientCredentials = clientCredentials,
                )
            ).getOrThrow()
            return true
        } catch (e: Exception) {
            if (Logger.isEnabled) Logger.log(LogLevel.ERROR, null, "Error get auth token", e)
        }
        return false
    }

    private suspend fun processAccounts(params: Params): PassportAccount? {
        val badges = allowedBadgesUseCase.execute(Unit)
        val snapshot = accountsRetriever.retrieve()
        // Keyed by uid, so if two accounts share a uid the later one's badges win.
        val accountsWithBadge = params.modernAccounts.associate { account ->
            val accountBadges = fetchAccountBadges(badges, snapshot, account)
            account.uid to accountBadges
        }

        // sortedWith is stable, so accounts with equal badge counts keep their input order: A with
        // 0, B with 2, C with 2 sorts to B, C, A.
        val sortedAccounts = params.modernAccounts.sortedWith(
            AccountCountComparator(accountsWithBadge)
        )
        for (account in sortedAccounts) {
            // The token is requested only for accounts whose auto-login is not disabled.
            if (!shouldSkipAccount(account) && checkAuthToken(account)) {
                return account
            }
        }
        // Every uid is reported in ranked order when no account passes.
        autoLoginReporter.reportModeWithUids(params.mode, sortedAccounts.map { it.uid.value })
        return null
    }

    /** Orders accounts by the number of their badges, most first. */
    class AccountCountComparator(
        private val accountsWithBadge: Map<Uid, List<Badge>>,
    ) : Comparator<PassportAccount> {

        override fun compare(o1: PassportAccount, o2: PassportAccount): Int {
            // The operands are swapped to sort in descending order, with a missing entry counting
            // as 0: o1 with 1 badge and o2 with 3 gives 3.compareTo(1) = 1, so o1 goes after o2.
            return (accountsWithBadge[o2.uid]?.size ?: 0).compareTo(accountsWithBadge[o1.uid]?.size ?: 0)
        }
    }
}
