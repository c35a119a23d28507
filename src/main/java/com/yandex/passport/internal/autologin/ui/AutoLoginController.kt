/*
 * Runs one auto-login attempt and publishes its outcome, success or failure, on a shared flow of
 * Result values. autoLogin picks the route. Without a master token, or when the credential-manager
 * flag is off, the limited API loads an account. Otherwise a credential-based flow runs, and its
 * form depends on the SDK level. An eligible account is handed to a login activity, while an
 * IntentRequiredException opens an account-filter activity; both activity callbacks fetch the
 * account by uid and pass it to handleResult. The directCompletion flag, set at the start of each
 * autoLogin call, decides whether success first makes the account current and reports an event.
 * Both launchers are registered during construction, so the controller must be created before its
 * ActivityResultCaller reaches the started state, as AndroidX requires.
 */
package com.yandex.passport.internal.autologin.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import com.yandex.passport.api.AccountHolder
import com.yandex.passport.api.AccountType
import com.yandex.passport.api.AccountTypeHolder
import com.yandex.passport.api.IntentFactory
import com.yandex.passport.api.LoginOptions
import com.yandex.passport.api.PassportUid
import com.yandex.passport.api.PassportUidImpl
import com.yandex.passport.api.exception.ExternalException
import com.yandex.passport.api.exception.IntentRequiredException
import com.yandex.passport.internal.entities.LoginResult
import com.yandex.passport.internal.impl.LimitedPassportApi
import com.yandex.passport.internal.impl.PassportImpl
import com.yandex.passport.internal.impl.PassportLoginLauncher
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.methods.requester.requestFlag
import com.yandex.passport.internal.report.PassportReportEvents
import com.yandex.passport.internal.uid.PassportUidBundler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import com.yandex.passport.api.exception.UnsupportedAccountException

/**
 * This controller provides auto login functionality
 */
internal class AutoLoginController(
    private val context: Context,
    private val kPassportUiApi: PassportLoginLauncher,
    private val limitedApi: LimitedPassportApi,
    private val passportApi: PassportImpl,
    intentFactory: IntentFactory,
    resultCaller: ActivityResultCaller,
    private val emitScope: CoroutineScope,
    private val resultFlow: MutableSharedFlow<Result<AccountTypeHolder>>,
    private val setCurrentAccountCallback: suspend (PassportUid) -> Result<Unit>
) {
    /**
     * Copied from LoginOptions.isAutoLogin on each autoLogin call and read later by
     * completeWithAccount, so a second call made before the first finishes changes how the first
     * one completes.
     */
    private var directCompletion = false
    /**
     * Turns the uid returned by the login activity into a full account through fetchAccount; a
     * failure from the contract is passed through unchanged, and either way the outcome goes
     * through handleResult.
     */
    private val autoLoginLauncher: ActivityResultLauncher<AutoLoginWithAccountParams> =
        resultCaller.registerForActivityResult(AutoLoginContract(intentFactory)) { result: Result<PassportUidImpl> ->
            emitScope.launch(block = {
                val autologinResult = result.fold(onSuccess = { uid ->
                    passportApi.fetchAccount(uid)
                }, onFailure = {
                    Result.failure(it)
                })
                handleResult(autologinResult)
            })
        }

    /**
     * Same path as autoLoginLauncher, but the uid comes from the LoginResult produced by the
     * account-filter activity.
     */
    private val accountFilterLauncher: ActivityResultLauncher<IntentRequiredException> =
        resultCaller.registerForActivityResult(AccountFilterContract()) { result: Result<LoginResult> ->
            emitScope.launch(block = {
                val accountFilterResult = result.fold(onSuccess = { filteredAccount ->
                    passportApi.fetchAccount(filteredAccount.uid)
                }, onFailure = {
                    Result.failure(it)
                })
                handleResult(accountFilterResult)
            })
        }

    /**
     * Credential-based path. A failure and a success are handled in separate checks, and since a
     * Result is one or the other, only one of them acts.
     */
    private suspend fun runAutoLogin(
        properties: LoginOptions
    ) {
        val result = launchAutoLogin(AutoLoginStarter(limitedApi, passportApi.reporter), properties)

        val exception = result.exceptionOrNull()
        if (exception != null) {
            when (exception) {
                is IntentRequiredException -> withContext(Dispatchers.Main) {
                    // The exception carries the intent to show, so the filter activity is launched
                    // from the main dispatcher and its outcome arrives later through the
                    // accountFilterLauncher callback.
                    accountFilterLauncher.launch(exception)
                }

                else -> {
                    resultFlow.emit(Result.failure(exception))
                }
            }
        }
        if (result.isSuccess) {
            val accountHolder = result.getOrThrow()

            // A holder that is not enabled is completed at once without the login activity, a
            // childish account ends in an UnsupportedAccountException, and any other account goes
            // to the login activity.
            if (!accountHolder.isEnabled) {
                completeWithAccount(accountHolder.account)
            } else if (accountHolder.account.accountType == AccountType.CHILDISH) {
                // The error is emitted in a separate coroutine, so runAutoLogin returns without
                // waiting for a collector.
                emitScope.launch {
                    emitChildishAccountError(resultFlow)
                }
            } else {
                withContext(Dispatchers.Main) {
                    autoLoginLauncher.launch(AutoLoginWithAccountParams(properties, accountHolder.account))
                }
            }
        }
    }

    /**
     * Path used without a master token or with the credential-manager flag off; only a
     * non-childish account reaches the login activity.
     */
    private suspend fun autoLoginWithLimitedApi(
        properties: LoginOptions
    ) {
        val result = limitedApi.loadAutoLoginAccount(properties)

        if (result.isSuccess) {
            val loginResultAccount = result.getOrThrow()
            if (loginResultAccount.accountType != AccountType.CHILDISH) {
                withContext(Dispatchers.Main) {
                    autoLoginLauncher.launch(AutoLoginWithAccountParams(properties, loginResultAccount))
                }
            } else {
                emitScope.launch {
                    emitChildishAccountError(resultFlow)
                }
            }
        }
        // A failure from loadAutoLoginAccount is emitted as it is, with no further handling.
        result.exceptionOrNull()?.let {
            resultFlow.emit(Result.failure(it))
        }
    }

    /**
     * Without directCompletion the account is emitted straight away; with it, reportAutoLoginEvent
     * must first try to make the account current.
     */
    private fun completeWithAccount(account: AccountTypeHolder) {
        if (directCompletion) {
            reportAutoLoginEvent(account)
        } else {
            emitScope.launch {
                resultFlow.emit(Result.success(account))
            }
        }
    }

    /**
     * Ends an activity-result round: success goes through completeWithAccount, and a failure
     * Result is re-emitted as the same object.
     */
    private fun handleResult(result: Result<AccountTypeHolder>) {
        if (result.isSuccess) {
            val loginResultAccount = result.getOrThrow()
            completeWithAccount(loginResultAccount)
        }
        if (result.exceptionOrNull() != null) {
            emitScope.launch {
                resultFlow.emit(result)
            }
        }
    }

    /**
     * Below API level 34 the AutoLoginStarter runs with the UI API's credential launcher and close
     * flow; from 34 on the limited API performs the whole step with the context.
     */
    private suspend fun launchAutoLogin(
        starter: AutoLoginStarter, properties: LoginOptions
    ): Result<AccountHolder> = if (Build.VERSION.SDK_INT < 34) {
        starter.start(context, properties, kPassportUiApi.credentialLauncher, kPassportUiApi.closeFlow)
    } else {
        limitedApi.launchAutoLoginWithContext(context, properties)
    }

    /**
     * Runs on the IO dispatcher. The outcome of setCurrentAccountCallback only selects which event
     * is reported, success with the uid or error with the throwable message and uid, so the
     * account is emitted as success either way. For uid 42 the event carries "uid" to "42".
     */
    private fun reportAutoLoginEvent(account: AccountTypeHolder) {
        emitScope.launch(Dispatchers.IO) {
            setCurrentAccountCallback(account.uid).fold(
                onSuccess = {
                    passportApi.reporter.reportEvent(
                        PassportReportEvents.AutoLogin.AutoLoginSuccess.event(),
                        mapOf("uid" to account.uid.value.toString())
                    )
                },
                onFailure = {
                    passportApi.reporter.reportEvent(
                        PassportReportEvents.AutoLogin.AutoLoginError.event(), mapOf(
                            "throwable-message" to it.message, "uid" to account.uid.value.toString()
                        )
                    )
                })
            emitScope.launch {
                resultFlow.emit(Result.success(account))
            }
        }
    }

    /**
     * Returns immediately; the outcome arrives later as one Result on resultFlow, from this
     * coroutine or from an activity callback.
     */
    fun autoLogin(
        haveMasterToken: Boolean, properties: LoginOptions
    ) {
        directCompletion = properties.isAutoLogin
        emitScope.launch(Dispatchers.IO) {
            if (!haveMasterToken) {
                autoLoginWithLimitedApi(properties)
            } else {
                // The flag is fetched on each call. If the request itself fails, that failure is
                // emitted and neither path runs.
                val isCredentialManagerForAutoLoginEnabled =
                    passportApi.methodRequester.requestFlag(ApiMethod.GetFlagCredentialManagerForAutoLoginMethod)
                isCredentialManagerForAutoLoginEnabled.onSuccess {
                    // Exceptions thrown inside either path are caught here and emitted as
                    // failures, so they do not escape into emitScope.
                    runCatching {
                        if (it) {
                            runAutoLogin(properties)
                        } else {
                            autoLoginWithLimitedApi(properties)
                        }
                    }.onFailure { error ->
                        resultFlow.emit(Result.failure(error))
                    }
                }.onFailure { error ->
                    resultFlow.emit(Result.failure(error))
                }
            }
        }
    }

    /**
     * Starts the intent carried by the IntentRequiredException as is and turns the activity's
     * answer into a LoginResult.
     */
    class AccountFilterContract : ActivityResultContract<IntentRequiredException, Result<LoginResult>>() {
        override fun createIntent(context: Context, input: IntentRequiredException): Intent = input.intent
        override fun parseResult(resultCode: Int, intent: Intent?): Result<LoginResult> =
            parseIntent(resultCode, intent)

        /**
         * A missing intent always yields the "not found" failure, whatever the result code.
         */
        fun parseIntent(resultCode: Int, intent: Intent?): Result<LoginResult> = if (intent == null) {
            Result.failure(
                ExternalException(
                    message = "Accounts for auto login with provided filter not found"
                )
            )
        } else {
            parseAccountResult(resultCode, intent)
        }

        /**
         * RESULT_OK reads the LoginResult from the extras. Any other code, or a code-13 result
         * without an Exception extra, ends in the same "not found" failure.
         */
        private fun parseAccountResult(resultCode: Int, intent: Intent): Result<LoginResult> = when (resultCode) {
            Activity.RESULT_OK -> Result.success(LoginResult.fromBundle(intent.extras))

            // the failure is passed back in the "exception" extra
            13 -> (intent.extras?.getSerializable("exception") as? Exception)?.let { Result.failure<LoginResult>(it) }
                ?: Result.failure(
                    ExternalException(
                        message = "Accounts for auto login with provided filter not found"
                    )
                )

            else -> Result.failure(
                ExternalException(
                    message = "Accounts for auto login with provided filter not found"
                )
            )
        }
    }

    /**
     * Opens the login screen for one chosen account and reads the chosen uid back from the result
     * extras.
     */
    class AutoLoginContract(private val intentFactory: IntentFactory) :
        ActivityResultContract<AutoLoginWithAccountParams, Result<PassportUidImpl>>() {
        override fun createIntent(context: Context, input: AutoLoginWithAccountParams): Intent {
            return buildIntent(context, input)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Result<PassportUidImpl> {
            return parseUidResult(resultCode, intent)
        }

        fun buildIntent(context: Context, input: AutoLoginWithAccountParams): Intent {
            // The intent is built from the account's uid and the caller's LoginOptions.
            return intentFactory.createLoginIntentWithOptions(context, input.account.uid, input.properties)
        }

        /**
         * The result is read from the extras alone. Any exception, including the
         * NullPointerException from missing extras, becomes one IllegalStateException, so the
         * original cause is not kept.
         */
        fun parseUidResult(resultCode: Int, intent: Intent?): Result<PassportUidImpl> {
            return try {
                Result.success(PassportUidBundler.requireUid(intent?.extras!!))
            } catch (e: Exception) {
                Result.failure(IllegalStateException("Internal error: Required response data is missing: uid"))
            }
        }
    }

    /** A childish account may not sign in through autologin: the attempt ends with this failure. */
    private suspend fun emitChildishAccountError(flow: MutableSharedFlow<Result<AccountTypeHolder>>) {
        flow.emit(Result.failure(UnsupportedAccountException()))
    }

    /**
     * Input of AutoLoginContract, with value equality over both fields.
     */
    class AutoLoginWithAccountParams(val properties: LoginOptions, val account: AccountTypeHolder) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AutoLoginWithAccountParams) return false

            if (properties != other.properties) return false
            if (account != other.account) return false

            return true
        }

        override fun hashCode(): Int {
            var result = properties.hashCode()
            // Standard 31-multiplier combination: a properties hash of 2 and an account hash of 5
            // give 31 * 2 + 5 = 67, and larger values wrap around in Int arithmetic.
            result = 31 * result + account.hashCode()
            return result
        }

        override fun toString(): String {
            return "AutoLoginWithAccountParams(properties=$properties, account=$account)"
        }
    }

}
