package com.yandex.passport.internal.usecase.authorize

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.UseCase
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.usecase.EnsureLocationUseCase
import com.yandex.passport.internal.usecase.FetchAndSaveAccountUseCase
import com.yandex.passport.internal.usecase.FetchModernAccountUseCase

/**
 * The sign-in steps every grant shares: the location must be one the backend serves, then the
 * subclass gets a master token ([doExecute]), then the account of that token is fetched and
 * stored. The first failing step ends the sign-in with its error.
 */
internal abstract class AuthorizeBaseUseCase<P : AuthorizeBaseUseCase.Params>(
    coroutineDispatchers: CoroutineDispatchers,
    private val checkLocationIdUseCase: EnsureLocationUseCase,
    private val fetchMasterAccountUseCase: FetchAndSaveAccountUseCase,
) : UseCase<P, PassportAccount>(coroutineDispatchers.io) {

    /**
     * What each grant's params tell the shared steps. The sign-in's source goes under two names
     * (a grant's params give one of them); params without a location of their own sign in at the
     * default location 0.
     */
    interface Params {
        val environment: Environment
        var locationId: Long
            get() = 0L
            set(value) = Unit
        val analyticsFromValue: AnalyticsFromValue get() = analytics
        val analytics: AnalyticsFromValue get() = analyticsFromValue

        /** The time the grant's reports carry; 0 when it gives none. */
        val timestamp: Long get() = 0L
    }

    /** Gets the master token of the account signing in; a grant gives this or [getMasterToken]. */
    protected open suspend fun doExecute(params: P): Result<MasterToken> = getMasterToken(params)

    /** The same step under the other name grants use. */
    protected open suspend fun getMasterToken(params: P): Result<MasterToken> =
        Result.failure(UnsupportedOperationException("${this::class.simpleName} gives no master token"))

    override suspend fun run(params: P): Result<PassportAccount> {
        checkLocationIdUseCase.execute(EnsureLocationUseCase.Params(params.environment, params.locationId))
            .onFailure { return Result.failure(it) }
        val masterToken = doExecute(params).getOrElse { return Result.failure(it) }
        return fetchMasterAccountUseCase.execute(
            FetchModernAccountUseCase.Params(
                environment = params.environment,
                locationId = params.locationId,
                masterToken = masterToken,
                socialCode = null,
                analyticsFromValue = params.analyticsFromValue,
            )
        )
    }
}
