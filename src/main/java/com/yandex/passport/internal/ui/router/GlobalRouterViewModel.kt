/*
 * Decides where a login request should go and turns that decision into an Intent. startRouting
 * computes a RouteResult in viewModelScope and emits it on flow. The UI then passes that result to
 * createIntent, which opens the QR login, bouncer or mail screen depending on its subtype. Inside
 * resolveRoute, accounts are loaded lazily through one Deferred that checkOtherAccount and
 * resolveAccount share. The auto-login path never loads them, and the other paths load them at
 * most once. The shared flow has no replay, so a collector must subscribe before startRouting runs
 * or the route is lost.
 */
package com.yandex.passport.internal.ui.router

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.yandex.passport.api.PassportFilter
import com.yandex.passport.internal.AccountsSnapshot
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.account.PassportUidMapper
import com.yandex.passport.internal.di.ComponentProvider
import com.yandex.passport.internal.di.PassportProcessGlobalComponent
import com.yandex.passport.internal.properties.AuthByQrProperties
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.bouncer.BouncerActivity
import com.yandex.passport.internal.ui.social.gimap.MailGIMAPActivity
import com.yandex.passport.internal.usecase.ui.LoadAccountsUseCase
import com.yandex.passport.internal.util.ClassLoaderProvider
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

internal class GlobalRouterViewModel : ViewModel() {

    private val component: PassportProcessGlobalComponent = ComponentProvider.getPassportProcessGlobalComponent()
    private val loadAccountsUseCase = component.loadAccountsUseCase
    /**
     * With no replay or buffer, emitting while nothing collects drops the route instead of
     * waiting.
     */
    private val accountsFlow = MutableSharedFlow<RouteResult>()

    private suspend fun resolveRoute(
            context: Context,
            loginProperties: LoginProperties
    ): RouteResult {
        // Accounts are loaded only once a route actually needs them.
        val accounts = CoroutineScope(coroutineContext).async(start = CoroutineStart.LAZY) {
            // This block runs only when first awaited, so cancelling it beforehand means the use
            // case is never invoked.
            loadAccountsUseCase.execute(LoadAccountsUseCase.FilterParams(loginProperties.filter))
        }

        // Both conditions must hold; if QR auth is unavailable, routing falls through to the
        // account checks even when auto-login is allowed.
        val canAutoLogin = loginProperties.isAutoLoginAllowed && ClassLoaderProvider.isQrAuthAvailable(context)

        return when {
            canAutoLogin -> {
                // Cancels the unstarted load so it does not stay pending in the caller's context.
                accounts.cancel()
                RouteResult.Login(loginProperties)
            }
            // Except under the MAILISH_OTHER filter, this awaits the accounts; the else branch
            // then reuses the completed Deferred.
            !checkOtherAccount(loginProperties, accounts) -> RouteResult.Bouncer(loginProperties)
            else -> {
                // This is null when neither uid nor login is set or nothing matches, and the mail
                // route then carries null.
                val account = resolveAccount(accounts, loginProperties)
                RouteResult.Mail(loginProperties, account)
            }
        }
    }

    private suspend fun resolveAccount(
            accounts: Deferred<LoadAccountsUseCase.LoadResult>,
            loginProperties: LoginProperties
    ): PassportAccount? {
        // Awaiting a Deferred that has already completed returns the stored result without running
        // the load again.
        val snapshot = accounts.await().snapshot
        return findAccountPassport(snapshot, loginProperties)
    }

    private suspend fun checkOtherAccount(
            loginProperties: LoginProperties,
            accounts: Deferred<LoadAccountsUseCase.LoadResult>
    ): Boolean {
        // The filter alone settles the mail route, so no accounts are loaded on this path.
        if (loginProperties.filterType == PassportFilter.MAILISH_OTHER) {
            return true
        }

        val account = resolveAccount(accounts, loginProperties)

        // Compares the type's name as a string; a missing account gives false, which leads to the
        // bouncer route.
        return account?.accountType?.name == "OTHER"
    }

    private fun findAccountPassport(
            accountsSnapshot: AccountsSnapshot,
            loginProperties: LoginProperties
    ): PassportAccount? {
        return when {
            // The uid takes precedence, so login is ignored whenever a uid is present.
            loginProperties.uid != null -> {
                val passportUid = PassportUidMapper.convertToCoreUid(loginProperties.uid)
                accountsSnapshot.findByUid(passportUid)
            }
            loginProperties.login != null -> accountsSnapshot.findByLogin(loginProperties.login)
            else -> null
        }
    }

    val flow: Flow<RouteResult>
        get() = accountsFlow

    fun startRouting(context: Context, loginProperties: LoginProperties) {
        viewModelScope.launch {
            val route = resolveRoute(context, loginProperties)
            accountsFlow.emit(route)
        }
    }

    fun createIntent(
            context: Context,
            data: RouteResult
    ): Intent {
        return when (data) {
            is RouteResult.Login -> createIntent(context, data)
            is RouteResult.Bouncer -> createIntent(context, data)
            is RouteResult.Mail -> createIntent(context, data)
        }
    }

    private fun createIntent(
            context: Context,
            data: RouteResult.Login
    ): Intent {
        // The QR screen takes the theme and environment from the request and is built without a
        // skip button.
        val authByQrProperties = AuthByQrProperties.Builder()
                .setTheme(data.properties.theme)
                .setEnvironmentByType(data.properties.filter.environment)
                .withShowSkipButton(false)
                .build()

        return GlobalRouterActivity.createLoginIntent(context, authByQrProperties)
    }

    private fun createIntent(
            context: Context,
            data: RouteResult.Bouncer
    ): Intent {
        // Sets isFromGlobalRouter on a copy, so the properties held by the emitted route stay
        // unchanged.
        return BouncerActivity.createIntent(context, data.properties.copy(isFromGlobalRouter = true))
    }

    private fun createIntent(
            context: Context,
            data: RouteResult.Mail
    ): Intent {
        return MailGIMAPActivity.createIntent(context, data.properties, data.account)
    }
}
