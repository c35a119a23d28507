package com.yandex.passport.api

import androidx.activity.result.ActivityResultCaller
import kotlinx.coroutines.CoroutineScope

/**
 * The SDK's public api. Each call suspends and gives its outcome as a [Result]; a failure carries
 * the SDK's exception.
 */
public interface PassportApi {
    public suspend fun fetchAccount(uid: PassportUid): Result<AccountTypeHolder>

    public suspend fun getAccountByLogin(login: String): Result<PassportAccount>

    public suspend fun getAccounts(filterOptions: FilterOptions): Result<List<PassportAccount>>

    public suspend fun getAllAccounts(): Result<List<PassportAccount>>

    public fun getFlags(): FeatureFlags

    public suspend fun loginUser(uid: PassportUid): Result<Unit>

    public suspend fun logout(uid: PassportUid): Result<Unit>

    public suspend fun refreshAccount(uid: PassportUid, credentials: Credentials): Result<KPassportToken>

    /**
     * Takes no Continuation and returns the listener directly. The caller supplies the scope.
     */
    public fun startSession(sessionOptions: ActivityResultCaller, scope: CoroutineScope): AccountListener

    public suspend fun removeAccount(uid: PassportUid): Result<Unit>

    public suspend fun setAccountName(uid: PassportUid, name: String): Result<Unit>

    public suspend fun setAccountPassword(uid: PassportUid, password: String): Result<Unit>

    public suspend fun withAccounts(block: (List<PassportAccount>) -> Unit): Result<Unit>

    /** The account the app works with now; null when none is chosen. */
    public suspend fun getCurrentAccount(): Result<PassportAccount?>

    /** A client token of the app's client for the account [uid]: the stored one, or a new one. */
    public suspend fun getToken(uid: PassportUid): Result<KPassportToken>

    /** Drops the client token [token]: it is revoked and removed from the store. */
    public suspend fun dropToken(token: String): Result<Unit>
}
