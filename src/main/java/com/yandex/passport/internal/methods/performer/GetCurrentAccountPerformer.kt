/*
 * Answers the current-account API method by reading the current account from CurrentAccountManager
 * and converting it to the public account form; perform only delegates to getCurrentAccount.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.logger.Logger
import com.yandex.passport.internal.account.CurrentAccountManager
import com.yandex.passport.internal.account.toPassportAccount
import com.yandex.passport.internal.methods.ApiMethod

internal class GetCurrentAccountPerformer(
    private val currentAccountManager: CurrentAccountManager
) : MethodPerformer2<ApiMethod.GetCurrentAccountMethod> {

    override fun perform(method: ApiMethod.GetCurrentAccountMethod) = getCurrentAccount(method)

    /**
     * runCatching turns any thrown exception into a failed Result without error mapping, and when
     * no account is current the result is a success holding null.
     */
    fun getCurrentAccount(method: ApiMethod.GetCurrentAccountMethod) = runCatching {
        if (Logger.isEnabled) {
            Logger.log(LogLevel.DEBUG, null, "getCurrentAccount")
        }
        currentAccountManager.getCurrentAccount()?.toPassportAccount()
    }
}
