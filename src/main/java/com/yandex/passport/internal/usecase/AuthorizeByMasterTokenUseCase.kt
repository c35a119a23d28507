package com.yandex.passport.internal.usecase

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.UseCase
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.core.accounts.AccountsSaver

/**
 * Adds the account of a master token the host already holds: reads its user info from the backend,
 * builds the account and stores it. When [AuthorizeByMasterTokenParams.userUids] names uids, the
 * token must belong to one of them, else nothing is stored.
 */
internal class AuthorizeByMasterTokenUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val fetchModernAccountUseCase: FetchModernAccountUseCase,
    private val accountsSaver: AccountsSaver,
) : UseCase<AuthorizeByMasterTokenUseCase.AuthorizeByMasterTokenParams, PassportAccount>(coroutineDispatchers.io) {

    data class AuthorizeByMasterTokenParams(
        val environment: Environment,
        val masterToken: MasterToken,
        val userUids: List<Long>,
    )

    override suspend fun run(params: AuthorizeByMasterTokenParams): Result<PassportAccount> =
        fetchModernAccountUseCase.execute(
            FetchModernAccountUseCase.Params(
                environment = params.environment,
                locationId = 0,
                masterToken = params.masterToken,
                socialCode = null,
                analyticsFromValue = AnalyticsFromValue.fromExternal(),
            )
        ).mapCatching { account ->
            check(params.userUids.isEmpty() || account.uid.value in params.userUids) {
                "master token belongs to uid ${account.uid.value}, not to ${params.userUids}"
            }
            accountsSaver.save(account)
        }
}
