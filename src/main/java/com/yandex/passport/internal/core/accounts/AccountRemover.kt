package com.yandex.passport.internal.core.accounts

import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.logger.Logger
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.account.CurrentAccountStorage
import com.yandex.passport.internal.core.tokens.ClientTokenDroppingInteractor
import com.yandex.passport.internal.core.tokens.TokenRevoker
import com.yandex.passport.internal.report.reporters.AnalyticsFeature

/**
 * Removes a stored account from the device: with [Params.shouldInvalidateToken] its master token
 * is first revoked at the service (a failed revoke does not stop the removal), with
 * [Params.shouldSignout] its client tokens are dropped and it stops being the current account;
 * then its system account is deleted.
 */
internal class AccountRemover(
    private val accountManagerHelper: AccountManagerHelper,
    private val clientTokenDroppingInteractor: ClientTokenDroppingInteractor,
    private val currentAccountStorage: CurrentAccountStorage,
    private val tokenRevoker: TokenRevoker,
) {
    /** [feature]: who asks, for the log. */
    data class Params(
        val source: Source,
        val shouldSignout: Boolean,
        val shouldInvalidateToken: Boolean,
        val feature: AnalyticsFeature,
    )

    sealed class Source {
        data class ByAccount(val account: PassportAccount) : Source()
    }

    suspend fun execute(params: Params) {
        val account = when (val source = params.source) {
            is Source.ByAccount -> source.account
        }
        if (params.shouldInvalidateToken) {
            tokenRevoker.revokeMasterToken(account).onFailure {
                if (Logger.isEnabled) {
                    Logger.log(LogLevel.DEBUG, null, "${params.feature}: master token of ${account.uid} not revoked: $it")
                }
            }
        }
        if (params.shouldSignout) {
            clientTokenDroppingInteractor.dropAccount(account)
            currentAccountStorage.remove(account.uid)
        }
        accountManagerHelper.removeAccount(account.account)
    }
}
