/*
 * Logs out the account with the given uid and, when the multi-account logout flag is on and the
 * account has a common uid, also the accounts that the member repository links to that common uid.
 * run reads one accounts snapshot and resolves every account from it. Each account is logged out
 * through logoutAccount, and then the migration use case and the logout report run.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.domain.UseCase
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.account.CurrentAccountStorage
import com.yandex.passport.internal.analytics.EventReporter
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.core.accounts.MemberAccountRepository
import com.yandex.passport.internal.core.tokens.ClientTokenDroppingInteractor
import com.yandex.passport.internal.flags.FlagsManager
import com.yandex.passport.internal.flags.Flags
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException

internal class LogoutUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val accountsRetriever: AccountsRetriever,
    private val clientTokenDroppingInteractor: ClientTokenDroppingInteractor,
    private val currentAccountStorage: CurrentAccountStorage,
    private val eventReporter: EventReporter,
    private val disableAutoLoginUseCase: AccountsMigrationUseCase,
    private val memberAccountRepository: MemberAccountRepository,
    private val flagRepository: FlagsManager
) : UseCase<Uid, Unit>(coroutineDispatchers.io) {
    /**
     * Drops the account's client tokens first, then removes its uid from the current account
     * storage.
     */
    private fun logoutAccount(account: PassportAccount) {
        clientTokenDroppingInteractor.dropAccount(account)
        currentAccountStorage.remove(account.uid)
    }

    /**
     * An unknown uid logs nothing out, but the migration call and the logout report still run and
     * the result is success.
     */
    override suspend fun run(parameters: Uid): Result<Unit> {
        return try {
            val accountsSnapshot = accountsRetriever.getAccountsSnapshot()
            val account = accountsSnapshot.findPassportAccount(parameters)
            val commonUid = account?.commonUid
            if (account != null && commonUid != null && flagRepository.resolveFlag(Flags.multiAccountLogout)) {
                // mapNotNull drops members whose uid is not in the snapshot, so only accounts
                // found there are logged out.
                val memberAccounts = memberAccountRepository.getMemberAccounts(commonUid, accountsSnapshot)
                    .mapNotNull { member -> accountsSnapshot.findPassportAccount(member.uid) }

                // Becomes true if the requested account is among the members, so it is not logged
                // out a second time below.
                var logoutCurrentRequested = false
                for (memberAccount in memberAccounts) {
                    logoutAccount(memberAccount)
                    if (memberAccount.uid == account.uid) {
                        logoutCurrentRequested = true
                    }
                }

                // Ensure the requested account is logged out even when it is not among the member accounts
                if (!logoutCurrentRequested) {
                    logoutAccount(account)
                }
            } else if (account != null) {
                logoutAccount(account)
            }

            // This list comes from the snapshot read before logging out, so it still holds the
            // accounts just logged out.
            val accounts = accountsSnapshot.passportAccounts

            disableAutoLoginUseCase.execute(accounts)
            eventReporter.reportLogout(null)
            Result.success(Unit)
        } catch (e: TimeoutCancellationException) {
            // A timeout is reported as a failure instead of cancelling the caller
            Result.failure(e)
        } catch (e: CancellationException) {
            // TimeoutCancellationException is a subclass of CancellationException, so its catch
            // must come first; any other cancellation is rethrown so coroutine cancellation still
            // propagates.
            throw e
        } catch (e: Throwable) {
            // Any other error, including one from the migration call or the reporter, becomes a
            // failed Result.
            Result.failure(e)
        }
    }
}
