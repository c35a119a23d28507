package com.yandex.passport.internal.impl

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultCaller
import com.yandex.passport.api.AccountListener
import com.yandex.passport.api.AccountType
import com.yandex.passport.api.AccountTypeHolder
import com.yandex.passport.api.Credentials
import com.yandex.passport.api.FeatureFlags
import com.yandex.passport.api.FilterOptions
import com.yandex.passport.api.KPassportToken
import com.yandex.passport.api.PassportAccount
import com.yandex.passport.api.PassportApi
import com.yandex.passport.api.PassportUid
import com.yandex.passport.api.PassportUidImpl
import com.yandex.passport.api.exception.UnsupportedActionException
import com.yandex.passport.internal.account.PassportAccountImpl
import com.yandex.passport.internal.entities.Filter
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.methods.requester.MethodDispatcher
import com.yandex.passport.internal.methods.requester.request
import io.appmetrica.analytics.IReporterYandex
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.yandex.passport.internal.credentials.Credentials as ClientCredentials

/**
 * The SDK's public api in the host's process: each call is an [ApiMethod] sent to the SDK's
 * content provider ([PROVIDER_AUTHORITY_SUFFIX]), whose performer does the work.
 */
internal class PassportImpl(
    private val context: Context,
    val reporter: IReporterYandex,
) : PassportApi {

    private val providerUri = Uri.parse("content://${context.packageName}$PROVIDER_AUTHORITY_SUFFIX")

    val methodRequester = MethodDispatcher { method ->
        context.contentResolver.call(providerUri, method.methodName, null, method.toBundle()) ?: Bundle()
    }

    private suspend fun <T> perform(method: ApiMethod): Result<T> =
        withContext(Dispatchers.IO) { methodRequester.request(method) }

    private fun PassportUid.impl() = PassportUidImpl.fromPassportUid(this)

    override suspend fun fetchAccount(uid: PassportUid): Result<AccountTypeHolder> =
        getAccount(uid).map { it.toAccountTypeHolder() }

    /** The stored account of [uid]; an unknown uid fails with AccountNotFoundException. */
    suspend fun getAccount(uid: PassportUid): Result<PassportAccountImpl> =
        perform(ApiMethod.GetAccountByUidMethod(uid.impl()))

    override suspend fun getAccountByLogin(login: String): Result<PassportAccount> =
        perform(ApiMethod.GetAccountByNameMethod(login))

    override suspend fun getAccounts(filterOptions: FilterOptions): Result<List<PassportAccount>> =
        perform(ApiMethod.GetAccountsListMethod(Filter.from(filterOptions)))

    /** An empty filter: every account of the default environment. */
    override suspend fun getAllAccounts(): Result<List<PassportAccount>> =
        perform(ApiMethod.GetAccountsListMethod(Filter.Builder().build()))

    override fun getFlags(): FeatureFlags =
        throw UnsupportedActionException("getFlags: the login contracts come with the SDK's screens")

    override suspend fun loginUser(uid: PassportUid): Result<Unit> =
        perform(ApiMethod.SetCurrentAccountMethod(uid.impl()))

    override suspend fun logout(uid: PassportUid): Result<Unit> = perform(ApiMethod.LogoutMethod(uid.impl()))

    override suspend fun refreshAccount(uid: PassportUid, credentials: Credentials): Result<KPassportToken> =
        perform<String>(
            ApiMethod.GetTokenMethod(
                uid.impl(),
                ClientCredentials.fromEncrypted(credentials.encryptedId, credentials.encryptedSecret),
            )
        ).map(::KPassportToken)

    /**
     * The SDK's screens for [sessionOptions] (an activity or fragment, while it is being created):
     * their results come on the returned listener's flows, in [scope].
     */
    override fun startSession(sessionOptions: ActivityResultCaller, scope: CoroutineScope): AccountListener {
        val intentFactory = DefaultIntentFactory(context, intentFactoryCallback)
        return PassportLoginLauncher(
            PassportAuthContracts(intentFactory),
            intentFactory,
            sessionOptions,
            scope,
            LimitedPassportApiImpl(this),
            this,
            sessionOptions as? Context ?: context,
        )
    }

    /** A screen's intent that could not be built is reported; the caller gets the exception. */
    private val intentFactoryCallback = object : AuthCallback {
        override fun onComplete() = Unit
        override fun onException(exception: RuntimeException) = reporter.reportError("intent_factory", exception)
    }

    override suspend fun removeAccount(uid: PassportUid): Result<Unit> =
        perform(ApiMethod.RemoveAccountMethod(uid.impl()))

    /** No method of the SDK's process changes an account's name. */
    override suspend fun setAccountName(uid: PassportUid, name: String): Result<Unit> =
        Result.failure(UnsupportedActionException("setAccountName"))

    /** No method of the SDK's process changes an account's password. */
    override suspend fun setAccountPassword(uid: PassportUid, password: String): Result<Unit> =
        Result.failure(UnsupportedActionException("setAccountPassword"))

    override suspend fun withAccounts(block: (List<PassportAccount>) -> Unit): Result<Unit> =
        getAllAccounts().map(block)

    override suspend fun getCurrentAccount(): Result<PassportAccount?> = perform(ApiMethod.GetCurrentAccountMethod)

    override suspend fun getToken(uid: PassportUid): Result<KPassportToken> =
        perform<String>(ApiMethod.GetTokenMethod(uid.impl(), null)).map(::KPassportToken)

    override suspend fun dropToken(token: String): Result<Unit> = perform(ApiMethod.DropTokenMethod(token))

    companion object {
        /** Appended to the host's package name: the authority of the SDK's content provider. */
        const val PROVIDER_AUTHORITY_SUFFIX = ".passport.provider"
    }
}

/** The account's type, uid and staff flag, as the autologin results give them. */
internal fun PassportAccountImpl.toAccountTypeHolder(): AccountTypeHolder {
    val account = this
    return object : AccountTypeHolder {
        override fun getAccountType(): AccountType = account.type
        override fun getUid(): PassportUid = account.uid
        override fun isYandexoid(): Boolean = account.isFromYandexoid
    }
}
