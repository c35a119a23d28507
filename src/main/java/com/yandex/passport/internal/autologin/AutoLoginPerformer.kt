package com.yandex.passport.internal.autologin

import com.yandex.passport.api.PassportAccount
import com.yandex.passport.api.exception.PassportAccountNotFoundException
import com.yandex.passport.common.util.runBlockingResult
import com.yandex.passport.internal.account.PassportAccountMapper
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.filter.AccountFilterRepository
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.methods.performer.MethodPerformer2
import com.yandex.passport.internal.methods.performer.error.PerformerErrorMapper

/**
 * Picks the account an autologin signs in silently: among the stored accounts the properties'
 * filter offers, the one [AutoLoginUseCase] chooses for the properties' mode. No such account is
 * a failure (account not found).
 */
internal class AutoLoginPerformer(
    private val accountsRetriever: AccountsRetriever,
    private val accountFilterRepository: AccountFilterRepository,
    private val autoLoginUseCase: AutoLoginUseCase,
    private val performerErrorMapper: PerformerErrorMapper,
) : MethodPerformer2<ApiMethod.TryAutoLoginMethod> {

    override fun perform(method: ApiMethod.TryAutoLoginMethod): Result<PassportAccount> = runBlockingResult {
        val properties = method.properties
        val accounts = accountFilterRepository.filter(accountsRetriever.retrieve().getUids(), properties.filter)
        autoLoginUseCase.execute(AutoLoginUseCase.Params(properties.mode, accounts)).mapCatching { account ->
            account?.let { PassportAccountMapper.toPassportAccount(it) }
                ?: throw PassportAccountNotFoundException("No account to sign in automatically")
        }
    }.recoverCatching { throw performerErrorMapper.mapError(it) }
}
