/*
 * Builds an authorization URL for one stored account, running on the io dispatcher passed to
 * UseCase. execute finds the account by uid, picks the frontend client for that account's
 * environment, and takes the UI locale and the TLD resolved from it. It passes these, with the
 * normalized auth URL, to GetAuthorizationUrlUseCase. The resulting URL is then wrapped with the
 * client id and environment.
 */
package com.yandex.passport.internal.usecase.ui

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.domain.UseCase
import com.yandex.passport.common.ui.lang.UiLanguageProvider
import com.yandex.passport.common.url.UrlUtils
import com.yandex.passport.internal.common.TldResolver
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.network.client.EnvironmentRouter
import com.yandex.passport.internal.ui.AuthUrlResult
import com.yandex.passport.internal.usecase.GetAuthorizationUrlUseCase

class AccountAuthUrlUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val accountsRetriever: AccountsRetriever,
    private val clientChooser: EnvironmentRouter,
    private val uiLanguageProvider: UiLanguageProvider,
    private val tldResolver: TldResolver,
    private val getAuthorizationUrlUseCase: GetAuthorizationUrlUseCase
) : UseCase<AccountAuthUrlUseCase.AccountAuthUrlParams, AuthUrlResult>(coroutineDispatchers.io) {

    override suspend fun execute(params: AccountAuthUrlParams): Result<AuthUrlResult> {
        // A uid with no matching account ends here with a failed Result rather than a thrown
        // exception, and no URL request is made.
        val passportAccount = accountsRetriever.getAccounts()
            .findByUid(params.uid)
            ?: return Result.failure(Exception("Account with uid ${params.uid} not found"))

        // The environment is read from the found account's uid, so both the frontend client and
        // the returned environment follow the stored account.
        val environment = passportAccount.uid.environment
        val frontendClient = clientChooser.getFrontendClient(environment)
        val uiLanguage = uiLanguageProvider.getLocale()

        return getAuthorizationUrlUseCase.invoke(
            GetAuthorizationUrlUseCase.Params(
                uid = passportAccount.uid,
                url = UrlUtils.normalize(frontendClient.authUrl),
                uiLanguage = uiLanguage,
                tld = tldResolver.resolve(uiLanguage)
            )
        ).mapCatching { AuthUrlResult(it.value, frontendClient.clientId, environment) }
    }

    /**
     * Equality, hash and text form all rest on uid alone.
     */
    class AccountAuthUrlParams(
        val uid: Uid
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AccountAuthUrlParams) return false

            if (uid != other.uid) return false

            return true
        }

        override fun hashCode(): Int {
            return uid.hashCode()
        }

        override fun toString(): String {
            val sb = StringBuilder()
            sb.append("Params(")
            sb.append("uid=")
            sb.append(uid)
            sb.append(")")
            return sb.toString()
        }
    }
}
