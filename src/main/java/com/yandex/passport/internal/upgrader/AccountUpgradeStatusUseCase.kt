/*
 * Asks the server whether an account should be upgraded, turns the answer into a SkipStatus and
 * writes it to the account's stash through UpgradeStatusUpdater. The account is looked up again
 * from a fresh snapshot at each step, so the stash write sees the record as it is after the
 * network call. The time the upgrade was last postponed is read from the stash and decides between
 * SKIPPED and NOT_NEEDED.
 */
package com.yandex.passport.internal.upgrader

import com.yandex.passport.api.SkipStatus
import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.domain.UseCase2
import com.yandex.passport.common.time.Clock as Timestamp
import com.yandex.passport.data.network.CompleteStatusRequest
import com.yandex.passport.internal.ContextUtils
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.network.mappers.EnvironmentMapper
import com.yandex.passport.internal.report.reporters.UpgraderReporter
import com.yandex.passport.internal.stash.Stash
import com.yandex.passport.internal.stash.StashKey

internal class AccountUpgradeStatusUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val accountsRetriever: AccountsRetriever,
    private val completeStatusRequest: CompleteStatusRequest,
    private val contextUtils: ContextUtils,
    private val stashUpdater: UpgradeStatusUpdater,
    private val reporter: UpgraderReporter,
    private val environmentDataMapper: EnvironmentMapper
) : UseCase2<AccountUpgradeStatusUseCase.Params, Result<SkipStatus>>(coroutineDispatchers.io) {

    data class Params(val uid: Uid, val source: UpgraderSource)

    override suspend fun run(params: Params): Result<SkipStatus> = fetchStatus(params)

    protected suspend fun fetchStatus(params: Params): Result<SkipStatus> {
        val account = findAccountRecord(params.uid)
        /**
         * If the account is gone, the request carries an empty master token. If no postponement is
         * stored, the current time is sent as the last skip.
         */
        val requestParams = CompleteStatusRequest.Params(
            masterToken = getAccountOrEmpty(params.uid),
            environment = environmentDataMapper.toDataEnvironment(params.uid.environment),
            stashVersion = 0L, // the stored stash carries no version of its own
            language = contextUtils.language,
            lastSkipTimestamp = account?.lastSkipTimestamp ?: Timestamp.now()
        )

        val networkResult = completeStatusRequest.execute(requestParams)
        reporter.reportSourceUpgrade(params.uid, params.source, networkResult)

        /**
         * Only a successful network result is mapped, and an exception thrown while mapping
         * becomes a failure.
         */
        val statusResult = networkResult.mapCatching { networkRequest ->
            getStatus(
                networkRequest,
                findAccountRecord(params.uid)?.lastSkipTimestamp
            )
        }

        /**
         * The status is stored only on success and only if the account still exists, and the
         * result is returned either way.
         */
        if (statusResult.isSuccess) {
            val status = statusResult.getOrThrow()
            val skipStatusModifiedAccount = findAccountRecord(params.uid)
            if (skipStatusModifiedAccount != null) {
                stashUpdater.setUpgradeStatus(skipStatusModifiedAccount, status)
            }
        }

        return statusResult
    }

    /**
     * Server flags are checked in order, so REQUIRED wins over NEEDED. The skip timestamp only
     * matters when none of the earlier branches decide.
     */
    private fun getStatus(
        request: CompleteStatusRequest.NetworkRequest,
        lastSkipTimestamp: Timestamp?
    ): SkipStatus =
        when {
            request.isRequired -> SkipStatus.REQUIRED
            request.isNeeded -> SkipStatus.NEEDED
            request.isNotNeeded -> SkipStatus.NOT_NEEDED
            !request.isSkippable -> SkipStatus.NOT_NEEDED
            // Example: a postponement 3 hours ago gives 10,800,000 ms, under the 86,400,000 ms
            // limit, so the result is NOT_NEEDED. One 25 hours ago gives SKIPPED, as does no
            // stored timestamp.
            lastSkipTimestamp != null && lastSkipTimestamp.isWithinLimit(Timestamp.now()) ->
                SkipStatus.NOT_NEEDED

            else -> SkipStatus.SKIPPED
        }

    private fun getAccountOrEmpty(uid: Uid): MasterToken {
        val account = findAccountRecord(uid)
        return account?.masterToken ?: MasterToken(null)
    }

    private fun findAccountRecord(uid: Uid): PassportAccount? = accountsRetriever
        .getAccountsSnapshot()
        .findAccountByUid(uid)
}

/** When the upgrade was last put off: UpgradeStatusUpdater.postponeUpgrade keeps it in the stash. */
private val PassportAccount.lastSkipTimestamp: Timestamp?
    get() = Stash.from(stash)[StashKey.UPGRADE_POSTPONED_AT]?.toLongOrNull()?.let { Timestamp(it) }

/** A put-off upgrade is not offered again for a day. */
private const val SKIP_LIMIT_MS = 24 * 60 * 60 * 1000L

/**
 * A timestamp later than now gives a negative difference, so it also counts as within the limit.
 */
private fun Timestamp.isWithinLimit(now: Timestamp): Boolean = now.millis - millis < SKIP_LIMIT_MS
