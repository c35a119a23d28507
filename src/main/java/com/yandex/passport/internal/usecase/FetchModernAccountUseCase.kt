/*
 * Builds a device account from backend user data reached with a master token. It asks
 * GetMegaUserInfoUseCase for user info, upgrade status, family members and an optional new master
 * token, reports login analytics, creates the account through ModernAccountFactory, stores the
 * members in the database and, when an upgrade status came back, writes it into the account's
 * stash.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.api.SocialProvider
import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.UseCase
import com.yandex.passport.common.ui.lang.LanguageUtils
import com.yandex.passport.common.ui.lang.UiLanguageProvider
import com.yandex.passport.internal.ModernAccountFactory
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.database.DatabaseHelper
import com.yandex.passport.internal.report.reporters.LoginReporter2
import com.yandex.passport.internal.stash.Stash
import com.yandex.passport.internal.stash.StashKey

internal open class FetchModernAccountUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val getAllUserInfoUseCase: GetMegaUserInfoUseCase,
    private val tokenActionReporter: LoginReporter2,
    private val databaseHelper: DatabaseHelper,
    private val uiLanguage: UiLanguageProvider
) : UseCase<FetchModernAccountUseCase.Params, PassportAccount>(coroutineDispatchers.io) {

    /**
     * Inputs for one fetch; socialCode is read only when the returned user's social provider id is
     * 12.
     */
    data class Params(
        val environment: Environment,
        val locationId: Long,
        val masterToken: MasterToken,
        val socialCode: SocialProvider?,
        val analyticsFromValue: AnalyticsFromValue,
    )

    /**
     * A failure from the user info call is returned as is, so nothing is reported, created or
     * stored in that case.
     */
    override suspend fun run(params: Params): Result<PassportAccount> {
        // Получить нужные данные с backend и построить аккаунт
        return getAllUserInfoUseCase.execute(
            GetMegaUserInfoUseCase.Params(
                masterToken = params.masterToken,
                environment = params.environment,
                locationId = params.locationId,
                language = LanguageUtils.normalize(uiLanguage.language),
                eTag = null,
            )
        ).map { (userInfo, upgradeStatus, members, _, newMasterToken) ->
            tokenActionReporter.reportAnalytics(
                uid = userInfo.uidValue,
                resolvedMasterAccountUid = null,
                gotCookie = false,
                analyticsFromValue = params.analyticsFromValue,
                locationId = params.locationId
            )
            var stash = Stash.empty()
            if (userInfo.socialProviderId == 12) {
                stash = stash.put(StashKey.MAILISH_SOCIAL_CODE, params.socialCode?.value)
            }
            // A new master token from the backend replaces the one in params when present, and the
            // members are stored under the new account's uid before any upgrade status is applied.
            ModernAccountFactory.createAccount(
                environment = params.environment,
                masterToken = newMasterToken ?: params.masterToken,
                userInfo = userInfo,
                stash = stash,
                null
            ).also { resultAccount ->
                databaseHelper.storeMembers(resultAccount.uid, members)
            }.let { resultAccount ->
                if (upgradeStatus != null) {
                    // The stash body is rebuilt from the local stash, so it keeps any social code
                    // put above and adds the upgrade status as its enum ordinal in text, e.g. the
                    // third constant becomes "2"; reordering that enum changes how stored values
                    // read.
                    resultAccount.copy(
                        accountRow = resultAccount.accountRow.copy(stashBody = stash.put(
                            StashKey.UPGRADE_STATUS,
                            upgradeStatus.ordinal.toString()
                        ).body)
                    )
                } else {
                    resultAccount
                }
            }
        }
    }
}
