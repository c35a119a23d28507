/*
 * Runs one account action (login, logout or autologin) named by the "action" intent extra, then
 * reports one outcome through onAmActivityResult and closes. onCreate takes passportApi from
 * PassportInitializer, opens a session tied to lifecycleScope, and reads the "action" and "isProd"
 * extras into fields. It then launches a collector for the session flow that matches the action,
 * before it triggers the action itself. Each branch of the collector ends in sendResult, and
 * sendResult finishes the activity.
 */
package ru.yandex.pluskids.mobile.unity.am_core

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.yandex.passport.api.AccountListener
import com.yandex.passport.api.PassportApi
import com.yandex.passport.api.PassportAuthorizationResult
import com.yandex.passport.api.PassportLogoutResult
import com.yandex.passport.internal.properties.AutoLoginProperties
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.properties.LogoutProperties
import kotlinx.coroutines.launch

class AMManagerActivity : AppCompatActivity() {
    private var passportApi: PassportApi? = null
    /**
     * Session object returned by startSession. Its on* methods start the actions, and its
     * errorFlow, stateFlow and loadingFlow carry the outcomes back.
     */
    private var passportUiApi: AccountListener? = null
    /**
     * Read from the intent, defaulting to false, and passed to PassportHelper.getFilter for login
     * and autologin.
     */
    private var isProd: Boolean = false

    /**
     * Kept so that sendResult can pass it back with every outcome.
     */
    private var action: String? = null

    /**
     * A null or unrecognised value matches no branch, so no action starts.
     */
    private fun performPassportAction(action: String?) {
        action?.let {
            when (it) {
                "login" -> login()
                "logout" -> logout()
                "autologin" -> autologin()
            }
        }
    }

    /**
     * Collects only the flow that belongs to the given action and maps each emission to exactly
     * one sendResult call. It stays suspended while collecting, so repeatOnLifecycle controls its
     * lifetime.
     */
    private suspend fun collectPassportResults(
        action: String, passportApi: PassportApi, passportUiApi: AccountListener
    ) {
        log("AMManagerActivity.lifecycleScope.repeatOnLifecycle")
        when (action) {
            "logout" -> passportUiApi.errorFlow.collect {
                log("AMManagerActivity.collectPassportResults.collectLogout")
                // Every failure variant reports false, uid 0 and a null token, with the variant
                // name as error text; Success reports true with an empty error.
                when (it) {
                    is PassportLogoutResult.Cancelled -> sendResult(
                        false,
                        0L,
                        null,
                        "PassportLogoutResult.Cancelled"
                    )

                    is PassportLogoutResult.Forbidden -> sendResult(
                        false,
                        0L,
                        null,
                        "PassportLogoutResult.Forbidden"
                    )

                    is PassportLogoutResult.FailedWithException -> sendResult(
                        false, 0L, null,
                        "PassportLogoutResult.FailedWithException. message: ${it.throwable.message}"
                    )

                    is PassportLogoutResult.Success -> sendResult(
                        true,
                        0L,
                        null,
                        ""
                    )
                }
            }

            "login" -> passportUiApi.stateFlow.collect {
                log("AMManagerActivity.collectPassportResults.collectLogin: $it")
                when (it) {
                    is PassportAuthorizationResult.Cancelled -> {
                        sendResult(
                            false,
                            0L,
                            null,
                            "PassportAuthorizationResult.Cancelled"
                        )
                    }

                    is PassportAuthorizationResult.Forbidden -> {
                        sendResult(
                            false,
                            0L,
                            null,
                            "PassportAuthorizationResult.Forbidden"
                        )
                    }

                    is PassportAuthorizationResult.FailedWithException -> {
                        sendResult(
                            false, 0L, null,
                            "PassportAuthorizationResult.FailedWithException: ${it.throwable.message}"
                        )
                    }

                    is PassportAuthorizationResult.OpenUrl -> {
                        sendResult(
                            false, 0L, null,
                            "PassportAuthorizationResult.OpenUrl: ${it.url}, ${it.purpose}"
                        )
                    }

                    is PassportAuthorizationResult.LoggedIn -> {
                        log("AMManagerActivity.loggedIn. uid=${it.uid}, acc=${it.account}")
                        // getToken returns a Result: a failure sends its throwable message, and a
                        // success goes on to log the user in.
                        val tokenResults = passportApi.getToken(it.uid)
                        tokenResults
                            .exceptionOrNull()
                            ?.let { throwable ->
                                // не прошли аутентификацию
                                sendResult(false, 0L, null, throwable.message)
                            }
                            ?: run {
                                // прошли аутентификацию успешно
                                val passportToken = tokenResults.getOrThrow()
                                val token = passportToken.value
                                // Here loginUser runs only after the token was obtained. The
                                // result carries uid.value as a Long together with the token
                                // string.
                                passportApi.loginUser(it.uid)
                                sendResult(true, it.uid.value, token, "")
                            }
                    }
                }
            }

            "autologin" -> passportUiApi.loadingFlow.collect {
                log("AMManagerActivity.passportUiApi.autologinResults")
                log("AMManagerActivity.collectPassportResults.collectAutologin")
                // On failure this sends the error, and return@collect skips the rest for this
                // emission; otherwise getOrThrow unwraps the account.
                val account = it.exceptionOrNull()?.let { throwable ->
                    sendResult(false, 0L, null, "Can't get account from result. Message: ${throwable.message}")
                    return@collect
                } ?: it.getOrThrow()
                val uid = account.uid
                // Unlike the login branch, loginUser runs here before the token is requested.
                passportApi.loginUser(uid)
                val tokenResult = passportApi.getToken(uid)
                tokenResult.exceptionOrNull()?.let {
                    // The error text names the uid, not the throwable message.
                    sendResult(false, 0L, null, "Can't get get token for account: $uid")
                } ?: run {
                    val token = tokenResult.getOrThrow().value
                    sendResult(true, uid.value, token, "")
                }
            }
        }
    }

    /**
     * Logout needs the current account's uid. It builds LogoutProperties from that uid with
     * autologin enabled and hands them to onSettingsChanged; the outcome comes back through
     * errorFlow.
     */
    private fun logout() {
        log("AMManagerActivity.logout. process: ${getProcessName()}")
        lifecycleScope.launch {
            // The trailing "no_account" applies when passportApi is null or getCurrentAccount
            // yields nothing. The inner one applies when the Result succeeded but holds no
            // account.
            passportApi?.getCurrentAccount()?.let { result ->
                result.exceptionOrNull()?.let {
                    sendResult(
                        false,
                        0L,
                        null,
                        "Get current account failure: ${it.message}. Can't logout"
                    )
                } ?: run {
                    result.getOrNull()?.also {
                        passportUiApi?.let { api ->
                            val logoutProperties =
                                LogoutProperties.fromProperties(LogoutProperties.LogoutPropertiesBuilder().copyFrom(null).apply {
                                    setUid(it.uid)
                                    setAutoLoginEnabled(true)
                                })
                            api.onSettingsChanged(logoutProperties)
                        }
                    } ?: sendResult(false, 0L, null, "no_account")
                }
            } ?: sendResult(false, 0L, null, "no_account")
        }
    }

    private fun login() {
        log("AMManagerActivity.login. process: ${getProcessName()}")
        // Starts the interactive login with a filter chosen by isProd; the outcome arrives on
        // stateFlow.
        passportUiApi?.onLoginStart(LoginProperties.from(LoginProperties.Builder().copyFrom(null).apply { setFilter(PassportHelper.getFilter(isProd)) }))
    }

    private fun autologin() {
        log("AMManagerActivity.autologin")
        // The outcome of this call arrives on loadingFlow.
        passportUiApi?.onLoginResult(
            true,
            AutoLoginProperties.Builder().copyFrom(null).apply {
                setFilter(PassportHelper.getFilter(isProd))
            }.build()
        )
    }

    override fun onPause() {
        super.onPause()
        // Passing 0 for both animations disables the transition when this activity goes to the
        // background or closes.
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        passportApi = PassportInitializer.passportApi

        // The session is bound to this activity's lifecycleScope.
        passportUiApi = passportApi?.startSession(this, lifecycleScope)
        action = intent.getStringExtra("action")
        isProd = intent.getBooleanExtra("isProd", false)

        log("AMManagerActivity.onCreate. Action=${action}. Process: ${getProcessName()}.")
        // Without an API or a session, this reports failure and finishes at once, and no action is
        // started.
        if (passportApi == null || passportUiApi == null) {
            sendResult(false, 0L, null, "AMManagerActivity.onCreate. Passport is not initialized")
        } else {
            lifecycleScope.launch {
                // Collection runs while the activity is at least CREATED and is cancelled when it
                // is destroyed.
                repeatOnLifecycle(Lifecycle.State.CREATED) {
                    collectPassportResults(action!!, passportApi!!, passportUiApi!!)
                }
            }
            performPassportAction(action)
        }
    }

    /**
     * The first call ends the activity, so normally only the first outcome gets through; the
     * stored action is attached to it.
     */
    fun sendResult(success: Boolean, uid: Long, authToken: String?, error: String?) {
        onAmActivityResult(success, action, uid, authToken, error)
        finish()
    }
}
