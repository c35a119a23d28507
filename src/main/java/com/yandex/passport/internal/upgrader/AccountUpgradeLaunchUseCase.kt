/*
 * Builds what the account upgrade screen needs to start. The uid from UpgraderExtras drives a URL
 * lookup through GetUpgradeUrlUseCase, and both the start and the URL result are reported. On
 * success the matching account is read from a fresh accounts snapshot. The use case is handed the
 * io dispatcher.
 */
package com.yandex.passport.internal.upgrader

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.domain.UseCase2
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.report.reporters.UpgraderReporter
import com.yandex.passport.internal.ui.account_upgrade.UpgraderExtras

internal class AccountUpgradeLaunchUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val getUpgradeUrlUseCase: GetUpgradeUrlUseCase,
    private val accountsRetriever: AccountsRetriever,
    private val reporter: UpgraderReporter
) : UseCase2<AccountUpgradeLaunchUseCase.Params, Result<AccountUpgradeLaunchUseCase.AccountUpgradeLaunchResult>>(
    coroutineDispatchers.io
) {

    override suspend fun run(params: Params) = buildLaunchResult(params)

    private fun extractUid(params: Params): Uid = params.upgraderExtras.uid

    protected suspend fun buildLaunchResult(params: Params): Result<AccountUpgradeLaunchResult> {
        val uid = extractUid(params)
        reporter.reportStarted(uid)
        val urlResult = getUpgradeUrlUseCase.execute(uid)
        reporter.reportResult(uid, urlResult)
        // A URL failure is passed on as is. On success, an exception from the snapshot lookup
        // becomes a failure, while an unknown uid still succeeds with a null account.
        return urlResult.fold(
            onSuccess = { url ->
                runCatching {
                    val account = accountsRetriever.getAccountsSnapshot().findAccountByUid(uid)
                    AccountUpgradeLaunchResult(url = url, account = account)
                }
            },
            onFailure = { Result.failure(it) }
        )
    }

    internal data class Params(val upgraderExtras: UpgraderExtras)

    data class AccountUpgradeLaunchResult(val url: CommonUrl, val account: PassportAccount?)
}
