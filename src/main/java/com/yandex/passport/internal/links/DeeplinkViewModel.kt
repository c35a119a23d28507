/*
 * Turns the deeplink given as cardUri into a DeeplinkAction and posts it on resultEvent. A call to
 * handleLoginProperties loads an accounts snapshot, picks the path by matching cardUri's path
 * against AuthPath, and dispatches on it. QR links post at once, while pay links, and
 * QR-without-QR links when the slider flag is on, resolve an account in a coroutine and try
 * auto-login if no account was given. Pay and QR-without-QR handling store session identifiers on
 * the shared report params provider, which onCleared clears. openInBrowser later reads the posted
 * action to choose a browser and report the opened URL.
 */
package com.yandex.passport.internal.links

import android.app.Activity
import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.yandex.passport.api.AccountCountMode
import com.yandex.passport.common.browser.BrowserLauncher
import com.yandex.passport.internal.AccountsSnapshot
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.account.CurrentAccountManager
import com.yandex.passport.internal.autologin.AutoLoginUseCase
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.filter.AccountFilterRepository
import com.yandex.passport.internal.flags.Flags
import com.yandex.passport.internal.flags.FlagsManager
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.report.NetworkReportParams
import com.yandex.passport.internal.report.reporters.LinkReporter
import com.yandex.passport.internal.storage.PreferenceStorage
import com.yandex.passport.internal.ui.base.BaseViewModel
import com.yandex.passport.internal.ui.util.ErrorsHolder
import java.net.UnknownHostException
import kotlinx.coroutines.launch

internal class DeeplinkViewModel(
    private val currentAccountManager: CurrentAccountManager,
    private val accountsRetriever: AccountsRetriever,
    private val reporter: LinkReporter,
    private val cardUri: Uri,
    private val autoLoginUseCase: AutoLoginUseCase,
    private val preferenceStorage: PreferenceStorage,
    private val flagsRepository: FlagsManager,
    private val commonParamsProvider: NetworkReportParams,
    private val accountFilterRepository: AccountFilterRepository,
) : BaseViewModel() {
    /**
     * Accepts the exact host or any subdomain, compared in lowercase: shop.pay.service.example
     * passes, while evilpay.service.example fails because the suffix check needs the leading dot.
     * A missing host, as from an empty pay_url, also throws.
     */
    private fun verifyHost(uri: Uri) {
        val host = uri.host?.lowercase()
        if (host == null || (host != "pay.service.example" && !host.endsWith(".pay.service.example"))) {
            throw UnknownHostException("Unknown host ${uri.host} in $uri")
        }
    }

    // Without a given account, tries auto-login among the filtered accounts.
    private suspend fun resolveAccount(
        account: PassportAccount?,
        loginProperties: LoginProperties
    ): PassportAccount? {
        // A SecurityException from the main retrieval falls back to the alternate source instead
        // of failing.
        val snapshot = try {
            accountsRetriever.retrieve()
        } catch (_: SecurityException) {
            accountsRetriever.retrieveFallback()
        }
        val accounts = snapshot.getAllAccounts()
        val filtered = accountFilterRepository.filterAccounts(accounts, loginProperties.filter)
        // A given account is returned as it is; the snapshot and filter above only feed the
        // auto-login path below.
        if (account != null) return account
        // Clears the auto-login-disabled mark on every filtered account before the attempt below.
        filtered.forEach {
            preferenceStorage.forAccount(it.uid).setAutoLoginDisabled(false)
        }
        val params = AutoLoginUseCase.Params(AccountCountMode.ONE_OR_MORE_ACCOUNT, filtered)
        // getOrNull turns a failed auto-login into a null account rather than an exception.
        return autoLoginUseCase.execute(params).getOrNull()
    }

    private fun handlePayUrl(
        loginProperties: LoginProperties,
        account: PassportAccount?,
        uri: Uri,
        browserName: String?
    ) {
        // Any exception inside, including a rejected host, is reported and nothing is posted, so
        // observers get no PayUrl for a bad link.
        viewModelScope.launch {
            try {
                reporter.reportOpenedUri(uri)
                // A missing pay_session_id becomes an empty string, which is still stored and
                // passed on.
                val paySessionId = uri.getQueryParameter("pay_session_id") ?: ""
                val payUrl = uri.getQueryParameter("pay_url")
                val payUri = Uri.parse(payUrl ?: "")
                // The host check runs before the session id is stored or any account work starts,
                // so a rejected link leaves the provider untouched.
                verifyHost(payUri)
                commonParamsProvider.setPaySessionId(paySessionId)
                val foundAccount = resolveAccount(account, loginProperties)
                reporter.reportClosed()
                resultEvent.postValue(
                    DeeplinkAction.PayUrl(
                        payUri,
                        foundAccount,
                        paySessionId,
                        browserName
                    )
                )
            } catch (e: Exception) {
                reporter.reportError(e)
            }
        }
    }

    private fun handleAuthQrWithoutQr(
        loginProperties: LoginProperties,
        account: PassportAccount?,
        machineReadableAccount: PassportAccount?,
        linkUri: Uri,
        uri: Uri,
        browserName: String?
    ) {
        // process_uuid is read from the outer card link, while origin is read from the unwrapped
        // inner url.
        val processUuid = linkUri.getQueryParameter("process_uuid") ?: ""
        val origin = uri.getQueryParameter("origin") ?: ""
        commonParamsProvider.setProcessUuid(processUuid)
        reporter.reportOrigin(uri, origin)
        // With the flag off, the action posts synchronously and carries only the current account;
        // the machine-readable match is not used.
        if (flagsRepository.resolveFlag(Flags.qrWithoutQrSlider)) {
            viewModelScope.launch {
                // Prefers the machine-readable account; when both are null, resolveAccount falls
                // through to auto-login.
                val targetAccount = machineReadableAccount ?: account
                val foundAccount = resolveAccount(targetAccount, loginProperties)
                // Follows the same priority as the choice above, so AUTOLOGIN is reported only
                // when neither given account existed and auto-login returned one.
                val accountSource = when {
                    machineReadableAccount != null -> LinkReporter.AccountSource.ACCOUNT_WITH_MACHINE_READABLE_LOGIN
                    account != null -> LinkReporter.AccountSource.CURRENT_ACCOUNT
                    foundAccount != null -> LinkReporter.AccountSource.AUTOLOGIN
                    else -> LinkReporter.AccountSource.EMPTY
                }
                resultEvent.postValue(
                    DeeplinkAction.QrWithoutQrSlider(uri, foundAccount, browserName, accountSource)
                )
            }
        } else {
            resultEvent.postValue(DeeplinkAction.QrWithoutQr(uri, account, browserName))
        }
    }

    private fun handleLink(
        accountsSnapshot: AccountsSnapshot,
        loginProperties: LoginProperties
    ) {
        // The current account counts only if its uid is still present in the snapshot.
        val currentAccount = currentAccountManager.getCurrentAccount()?.uid?.let {
            accountsSnapshot.findByUid(it)
        }
        // An unmatched path throws UnsupportedOperationException, which nothing in this call chain
        // catches.
        val authPath = resolveLinkType(cardUri)
        val uri = unwrapUri(cardUri, authPath)
        val browserName = cardUri.getQueryParameter("BrowserName")
        val machineReadableLogin = cardUri.getQueryParameter("machine_readable_login")
        val machineReadableAccount: PassportAccount? =
            machineReadableLogin?.let { accountsSnapshot.findByMachineReadableLogin(it) }
        // A matching machine-readable login wins over the current account. This merged account
        // feeds AUTH_QR and PAY_URL, while QR-without-QR receives the two accounts separately.
        val account = machineReadableAccount ?: currentAccount
        when (authPath) {
            AuthPath.AUTH_QR -> resultEvent.postValue(DeeplinkAction.AuthQR(uri, account, browserName))
            AuthPath.AUTH_QR_WITHOUT_QR ->
                handleAuthQrWithoutQr(
                    loginProperties,
                    currentAccount,
                    machineReadableAccount,
                    cardUri,
                    uri,
                    browserName
                )

            AuthPath.PAY_URL -> handlePayUrl(loginProperties, account, uri, browserName)
        }
    }

    private fun resolveLinkType(uri: Uri): AuthPath {
        // Compares whole paths exactly; the first AuthPath whose path equals the link's path is
        // chosen.
        return AuthPath.entries.firstOrNull { it.path == uri.path }
            ?: throw UnsupportedOperationException("Unknown deeplink $uri")
    }

    private fun unwrapUri(uri: Uri, authPath: AuthPath): Uri {
        return when (authPath) {
            AuthPath.AUTH_QR, AuthPath.PAY_URL -> uri
            // Only the QR-without-QR link wraps its target in the url parameter; a missing
            // parameter yields an empty Uri.
            AuthPath.AUTH_QR_WITHOUT_QR -> Uri.parse(uri.getQueryParameter("url") ?: "")
        }
    }

    override fun onCleared() {
        // Resets the provider sessions that handlePayUrl and handleAuthQrWithoutQr set, before the
        // base cleanup runs.
        commonParamsProvider.clearSessions()
        super.onCleared()
    }

    /**
     * Matches names exactly, including case and the space in one entry; absent or unlisted names
     * give null.
     */
    private fun parseBrowser(name: String?): BrowserLauncher.KnownBrowser? {
        return when (name) {
            "YandexBrowser" -> BrowserLauncher.KnownBrowser.YA_BRO
            "EUI" -> BrowserLauncher.KnownBrowser.HUAWEI
            "MIUI" -> BrowserLauncher.KnownBrowser.XIAOMI
            "ChromeMobile" -> BrowserLauncher.KnownBrowser.CHROME
            "YandexSearch" -> BrowserLauncher.KnownBrowser.YA_SEARCHAPP
            "MobileFirefox" -> BrowserLauncher.KnownBrowser.FIREFOX
            "OperaMobile" -> BrowserLauncher.KnownBrowser.OPERA
            "Samsung Internet" -> BrowserLauncher.KnownBrowser.SAMSUNG
            else -> null
        }
    }

    fun openInBrowser(activity: Activity, url: String) {
        // Reads whatever action resultEvent currently holds; before anything is posted, the
        // reported uri is empty and no browser is preferred.
        val authAction = resultEvent.getValue()
        val browser = parseBrowser(authAction?.actionBrowserName)
        val uriAuthAction = authAction?.actionUri?.toString() ?: ""
        val opened = with(BrowserLauncher) { activity.openUrlInBrowser(url, browser) }
        // The browser is reported only when the launch succeeded; otherwise null is sent.
        reporter.reportBrowserUrl(uriAuthAction, if (opened) browser else null)
    }

    fun handleLoginProperties(loginProperties: LoginProperties) {
        viewModelScope.launch {
            val accountsSnapshot = try {
                accountsRetriever.retrieve()
            } catch (_: SecurityException) {
                accountsRetriever.retrieveFallback()
            }
            handleLink(accountsSnapshot, loginProperties)
        }
    }

    /**
     * Carries the DeeplinkAction outcome to observers, and openInBrowser reads it back from here.
     */
    val resultEvent = ErrorsHolder<DeeplinkAction>()
}
