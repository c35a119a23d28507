/*
 * Resolves a uid to a stored account and calls the network client for that account's environment
 * to read or update its person profile, build its account URL, and limit attempts per uid over a
 * day. Suspending work runs under runBlocking, which blocks the caller. Profile updates and
 * accepted attempts both end with an account synchronization.
 */
package com.yandex.passport.internal.helper

import android.net.Uri
import com.yandex.passport.api.exception.AccountNotFoundException
import com.yandex.passport.api.exception.TooManyAttemptsException
import com.yandex.passport.common.Clock
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.time.TimeSpan
import com.yandex.passport.internal.core.accounts.AccountSynchronizer
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.ContextUtils
import com.yandex.passport.internal.entities.PersonProfile
import com.yandex.passport.internal.network.client.EnvironmentRouter
import com.yandex.passport.internal.report.reporters.UserInfoReporter
import com.yandex.passport.internal.storage.PreferenceStorage
import com.yandex.passport.internal.usecase.GetAuthorizationUrlUseCase
import kotlinx.coroutines.runBlocking

internal class PassportAccountHelper(
    private val accountsRetriever: AccountsRetriever,
    private val clientChooser: EnvironmentRouter,
    private val accountSynchronizer: AccountSynchronizer,
    private val preferencesStorage: PreferenceStorage,
    private val clock: Clock,
    private val contextUtils: ContextUtils,
    private val userInfoReporter: UserInfoReporter,
    private val getAuthorizationUrlUseCase: GetAuthorizationUrlUseCase,
) {
    companion object {
        /**
         * Attempts older than this are ignored, and they are pruned before the limit check.
         */
        private val ENTRY_TTL = TimeSpan(hours = 24)
    }

    private val accounts
        get() = accountsRetriever.getAccountsSnapshot()

    fun getPersonProfile(
        uid: Uid,
        useCachedPersonProfile: Boolean,
        cacheIfNeeded: Boolean
    ): PersonProfile {
        val account =
            accounts.getAccountByUid(uid) ?: throw AccountNotFoundException(uid)
        val mallowClient = clientChooser.getClient(account.uid.environment)
        return mallowClient.getPersonProfile(
            account.masterToken,
            useCachedPersonProfile,
            cacheIfNeeded
        )
    }

    /**
     * Does not check that the uid belongs to a stored account; only its environment is used, to
     * pick the config.
     */
    fun getAccountUrl(uid: Uid): Uri {
        val frontendClient = clientChooser.getConfig(uid.environment)
        val authUrl = frontendClient.getAuthUrl(contextUtils.getLocale())
        // A failed Result is rethrown by getOrThrow; a successful string is parsed into a Uri.
        return runBlocking {
            getAuthorizationUrlUseCase.execute(
                GetAuthorizationUrlUseCase.Params(
                    uid,
                    contextUtils.language,
                    authUrl,
                    frontendClient.tld,
                )
            )
        }.map { Uri.parse(it) }.getOrThrow()
    }

    fun checkAndRecordAttempt(uid: Uid) {
        val now = clock.now()
        // Keeps only timestamps younger than 24 hours: with now at 100h, an entry from 75h is
        // dropped and one from 77h is kept.
        val attempts = preferencesStorage.forUid(uid).attempts
            .filter { timestamp -> (now - timestamp) < ENTRY_TTL.toMillis() }
        // At 10 recent attempts the call is reported and refused without writing, so refused calls
        // do not extend the window.
        if (attempts.size >= 10) {
            userInfoReporter.reportTooManyAttempts(uid)
            throw TooManyAttemptsException()
        }
        // This is stored before the account lookup, so an unknown uid still uses up an attempt;
        // expired entries are dropped on each write.
        preferencesStorage.forUid(uid).setAttempts(attempts + now)
        val passportAccount =
            accounts.getAccountByUid(uid) ?: throw AccountNotFoundException(uid)
        runBlocking { accountSynchronizer.synchronize(passportAccount.account, true) }
    }

    @Throws(AccountNotFoundException::class)
    fun updatePersonProfile(uid: Uid, personProfile: PersonProfile) {
        val account = accounts.getAccountByUid(uid) ?: throw AccountNotFoundException(uid)
        val mallowClient = clientChooser.getClient(account.uid.environment)
        // The cookie comes from a separate getTrackIdWithUid request made with the same master
        // token.
        mallowClient.updatePersonProfile(
            cookie = mallowClient.getTrackIdWithUid(account.masterToken),
            uid = account.masterToken,
            personProfile = personProfile
        )
        runBlocking { accountSynchronizer.synchronize(account.account, true) }
    }
}
