/*
 * Turns Android activity results into coroutine flows. The constructor registers one
 * ActivityResultLauncher per contract on the given ActivityResultCaller. Each callback maps its
 * result and emits it on one or more MutableSharedFlows, from coroutines started in emitScope. The
 * login, pin, token and social results are mapped twice: once into a Kotlin Result for their own
 * flow, and once into a PassportAuthorizationResult for the shared state flow, which needs an
 * account lookup through PassportImpl. As an AccountListener, the class starts the login and
 * logout screens, passes auto-login to an AutoLoginController, and hands out the state, error and
 * loading flows.
 */
package com.yandex.passport.internal.impl

import android.content.Context
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import com.yandex.passport.api.AccountListener
import com.yandex.passport.api.AccountSettings
import com.yandex.passport.api.AccountTypeHolder
import com.yandex.passport.api.AuthResultData
import com.yandex.passport.api.PassportUidImpl
import com.yandex.passport.api.PassportAuthorizationResult
import com.yandex.passport.api.PassportLogoutResult
import com.yandex.passport.api.ActivityResult
import com.yandex.passport.api.PassportUid
import com.yandex.passport.api.IntentFactory
import com.yandex.passport.api.LoginOptions
import com.yandex.passport.api.LoginProperties
import com.yandex.passport.api.LoginResult
import com.yandex.passport.api.LoginResultHolder
import com.yandex.passport.api.AuthResult
import com.yandex.passport.api.ActivityResult2
import com.yandex.passport.api.PassportContracts
import com.yandex.passport.api.SignInResult
import com.yandex.passport.api.WebResult
import com.yandex.passport.api.toPassportUid
import com.yandex.passport.api.exception.UnknownException
import com.yandex.passport.api.exception.UnsupportedActionException
import com.yandex.passport.api.exception.UserCancelledException
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.logger.Logger
import com.yandex.passport.internal.autologin.ui.AutoLoginController
import com.yandex.passport.internal.entities.LoginResult as LoginResultData
import com.yandex.passport.internal.sloth.credentialmanager.CredentialManagerInterface
import com.yandex.passport.internal.ui.sloth.plusdevices.ManagingPlusDevicesHelperActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Every launcher is registered in the constructor, so an instance must be built while resultCaller
 * still accepts registrations. AndroidX requires this to happen before the caller's lifecycle
 * reaches STARTED. emitScope runs every emission, so results are emitted only while that scope is
 * active.
 */
internal class PassportLoginLauncher(
    contracts: PassportContracts,
    intentFactory: IntentFactory,
    resultCaller: ActivityResultCaller,
    val emitScope: CoroutineScope,
    limitedApi: LimitedPassportApi,
    private val passportApi: PassportImpl,
    context: Context
) : AccountListener {

    /**
     * Holds the login contract's result as LoginResultData, or as a failure for cancel, close,
     * error or an OpenUrl result. Every flow here except closeFlow keeps replay = 1, so a
     * collector that subscribes late still gets the latest value.
     */
    val loginFlow: MutableSharedFlow<Result<LoginResultData>>
    val logoutFlow: MutableSharedFlow<Result<Boolean>>
    val pluginFlow: MutableSharedFlow<Result<LoginResultHolder>>
    val accountFlow: MutableSharedFlow<Result<LoginResultData>>
    val webAuthFlow: MutableSharedFlow<Result<String>>
    /**
     * Holds the PassportAuthorizationResult form of four launchers' results and is exposed only
     * through getStateFlow().
     */
    private val smsFlow: MutableSharedFlow<PassportAuthorizationResult>
    private val lazyFlow: MutableSharedFlow<PassportLogoutResult>
    /**
     * This class never emits to this flow. It is handed out through getLoadingFlow() and given to
     * AutoLoginController.
     */
    private val sharedFlow: MutableSharedFlow<Result<AccountTypeHolder>>
    val cancelFlow: MutableSharedFlow<Result<PassportUidImpl>>
    val resultFlow: MutableSharedFlow<ActivityResult2>
    val promptFlow: MutableSharedFlow<Boolean>
    val retryFlow: MutableSharedFlow<Boolean>
    val tokenFlow: MutableSharedFlow<Result<AuthResultData>>
    val socialFlow: MutableSharedFlow<Boolean>
    val mailFlow: MutableSharedFlow<WebResult>
    val sessionFlow: MutableSharedFlow<ActivityResult>
    val deviceFlow: MutableSharedFlow<LoginResult>
    val accountResultFlow: MutableSharedFlow<ActivityResult2>
    /**
     * Holds the credential manager's password credentials, where null is passed on as is.
     */
    val closeFlow: MutableSharedFlow<CredentialManagerInterface.CredentialResult.PasswordCredentials?>
    val relogFlow: MutableSharedFlow<SignInResult>

    private val loginLauncher: ActivityResultLauncher<LoginProperties>
    private val autoLoginHelper: AutoLoginController
    private val logoutLauncher: ActivityResultLauncher<AccountSettings>
    private val profileLauncher: ActivityResultLauncher<*>
    private val accountLauncher: ActivityResultLauncher<*>
    private val checkLauncher: ActivityResultLauncher<*>
    private val confirmLauncher: ActivityResultLauncher<*>
    private val pinLauncher: ActivityResultLauncher<*>
    private val tokenLauncher: ActivityResultLauncher<*>
    private val mailLauncher: ActivityResultLauncher<*>
    private val socialLauncher: ActivityResultLauncher<*>
    private val sessionLauncher: ActivityResultLauncher<*>
    private val authLauncher: ActivityResultLauncher<*>
    private val cancelLauncher: ActivityResultLauncher<*>
    private val retryLauncher: ActivityResultLauncher<*>
    /**
     * Public, unlike the other launchers, so outside code can start the credential manager
     * contract directly with Unit.
     */
    val credentialLauncher: ActivityResultLauncher<Unit>
    private val chooseLauncher: ActivityResultLauncher<*>
    private val plusDevicesLauncher: ActivityResultLauncher<*>

    /**
     * The flows are assigned before any launcher or the AutoLoginController is created, because
     * the callbacks and getLoadingFlow() read these fields.
     */
    init {
        loginFlow = MutableSharedFlow(replay = 1)
        logoutFlow = MutableSharedFlow(replay = 1)
        pluginFlow = MutableSharedFlow(replay = 1)
        accountFlow = MutableSharedFlow(replay = 1)
        webAuthFlow = MutableSharedFlow(replay = 1)
        smsFlow = MutableSharedFlow(replay = 1)
        lazyFlow = MutableSharedFlow(replay = 1)
        sharedFlow = MutableSharedFlow(replay = 1)
        cancelFlow = MutableSharedFlow(replay = 1)
        resultFlow = MutableSharedFlow(replay = 1)
        promptFlow = MutableSharedFlow(replay = 1)
        retryFlow = MutableSharedFlow(replay = 1)
        tokenFlow = MutableSharedFlow(replay = 1)
        socialFlow = MutableSharedFlow(replay = 1)
        mailFlow = MutableSharedFlow(replay = 1)
        sessionFlow = MutableSharedFlow(replay = 1)
        deviceFlow = MutableSharedFlow(replay = 1)
        accountResultFlow = MutableSharedFlow(replay = 1)
        // Has no replay and no extra buffer. With no collector, an emission is dropped; with
        // collectors, emit suspends until every one of them has taken the value.
        closeFlow = MutableSharedFlow()
        relogFlow = MutableSharedFlow(replay = 1)

        // The activity result goes to two flows, mapped in two ways.
        loginLauncher = resultCaller.registerForActivityResult(contracts.loginContract) { result ->
            if (Logger.isEnabled) {
                Logger.log(LogLevel.DEBUG, null, "Activity result $result")
            }
            // Runs in its own coroutine because toAuthorizationResult may suspend on the account
            // lookup. The loginFlow emission below is therefore not held up, and this code fixes
            // no order between the two emissions.
            emitScope.launch { smsFlow.emit(toAuthorizationResult(result)) }
            emitScope.launch {
                loginFlow.emit(
                    when (result) {
                        ActivityResult2.Cancelled -> Result.failure(UserCancelledException())
                        is ActivityResult2.Failure -> Result.failure(result.throwable)
                        // A closed screen becomes UnknownException here, while
                        // toAuthorizationResult turns the same Closed into Cancelled on the state
                        // flow.
                        ActivityResult2.Closed -> Result.failure(UnknownException())
                        is ActivityResult2.Success -> Result.success(
                            LoginResultData(result.uid.toPassportUid(), result.action, result.additionalAction)
                        )
                        is ActivityResult2.UrlResult -> Result.failure(UnsupportedActionException("OpenUrl"))
                    }
                )
            }
        }
        // Receives this instance as its listener and the shared loading flow. That flow is already
        // set, since sharedFlow is assigned above. The lambda signs a uid in through
        // passportApi.loginUser.
        autoLoginHelper = AutoLoginController(
            context,
            this,
            limitedApi,
            passportApi,
            intentFactory,
            resultCaller,
            emitScope,
            getLoadingFlow(),
            { uid: PassportUid -> this.passportApi.loginUser(uid) }
        )
        // Logout results go to lazyFlow as PassportLogoutResult, exposed through getErrorFlow().
        logoutLauncher = resultCaller.registerForActivityResult(contracts.logoutContract) { result ->
            if (Logger.isEnabled) {
                Logger.log(LogLevel.DEBUG, null, "Activity result $result")
            }
            emitScope.launch { lazyFlow.emit(toLogoutResult(result)) }
            emitScope.launch {
                logoutFlow.emit(
                    when (result) {
                        // A cancelled logout is a successful Result(false), not a failure. For
                        // example, Cancelled gives Result.success(false) here and
                        // PassportLogoutResult.Cancelled on the error flow, while Success gives
                        // true.
                        AuthResult.Cancelled -> Result.success(false)
                        is AuthResult.FailedWithException -> Result.failure(result.throwable)
                        AuthResult.Unknown -> Result.failure(UnknownException())
                        AuthResult.Success -> Result.success(true)
                    }
                )
            }
        }
        // In this class, cancelFlow is filled only through this handler. The same handler type
        // feeds tokenFlow from the mail contract below.
        profileLauncher = resultCaller.registerForActivityResult(
            contracts.profileContract,
            ActivityResultHandler(cancelFlow, this)
        )
        // These two callbacks and those further down pass the raw result unchanged to private
        // helpers that only emit it on a flow.
        accountLauncher = resultCaller.registerForActivityResult(contracts.accountContract) { result ->
            onActivityResult(result)
        }
        checkLauncher = resultCaller.registerForActivityResult(contracts.checkContract) { result ->
            onCheckFlag(result)
        }
        confirmLauncher = resultCaller.registerForActivityResult(contracts.confirmContract) { result ->
            onConfirmFlag(result)
        }
        pinLauncher = resultCaller.registerForActivityResult(contracts.pinContract) { result ->
            if (Logger.isEnabled) {
                Logger.log(LogLevel.DEBUG, null, "Activity result $result")
            }
            // smsFlow is shared by the login, pin, token and social launchers. Collectors of
            // getStateFlow() get the results of all four and cannot tell which one produced a
            // given result.
            emitScope.launch { smsFlow.emit(toAuthorizationResult(result)) }
            // The pin contract's success is reduced to its phone number, with the same failure
            // mapping as login.
            emitScope.launch {
                webAuthFlow.emit(
                    when (result) {
                        ActivityResult2.Cancelled -> Result.failure(UserCancelledException())
                        is ActivityResult2.Failure -> Result.failure(result.throwable)
                        ActivityResult2.Closed -> Result.failure(UnknownException())
                        is ActivityResult2.Success -> {
                            val data = result.phoneNumber
                            // A success without a phone number still counts as a failure. For
                            // example, Success with phoneNumber = null yields
                            // Result.failure(UnknownException()).
                            if (data != null) {
                                Result.success(data)
                            } else {
                                Result.failure(UnknownException())
                            }
                        }
                        is ActivityResult2.UrlResult -> Result.failure(UnsupportedActionException("OpenUrl"))
                    }
                )
            }
        }
        tokenLauncher = resultCaller.registerForActivityResult(contracts.tokenContract) { result ->
            if (Logger.isEnabled) {
                Logger.log(LogLevel.DEBUG, null, "Activity result $result")
            }
            emitScope.launch { smsFlow.emit(toAuthorizationResult(result)) }
            emitScope.launch {
                // Uses the same mapping as the login contract, but the result lands on
                // accountFlow.
                accountFlow.emit(
                    when (result) {
                        ActivityResult2.Cancelled -> Result.failure(UserCancelledException())
                        is ActivityResult2.Failure -> Result.failure(result.throwable)
                        ActivityResult2.Closed -> Result.failure(UnknownException())
                        is ActivityResult2.Success -> Result.success(
                            LoginResultData(result.uid.toPassportUid(), result.action, result.additionalAction)
                        )
                        is ActivityResult2.UrlResult -> Result.failure(UnsupportedActionException("OpenUrl"))
                    }
                )
            }
        }
        mailLauncher = resultCaller.registerForActivityResult(
            contracts.mailContract,
            ActivityResultHandler(tokenFlow, this)
        )
        socialLauncher = resultCaller.registerForActivityResult(contracts.socialContract) { result ->
            if (Logger.isEnabled) {
                Logger.log(LogLevel.DEBUG, null, "Activity result $result")
            }
            emitScope.launch { smsFlow.emit(toAuthorizationResult(result)) }
            emitScope.launch {
                // Success is wrapped in a LoginResultHolder. All other cases map just as they do
                // for login.
                pluginFlow.emit(
                    when (result) {
                        ActivityResult2.Cancelled -> Result.failure(UserCancelledException())
                        is ActivityResult2.Failure -> Result.failure(result.throwable)
                        ActivityResult2.Closed -> Result.failure(UnknownException())
                        is ActivityResult2.Success -> Result.success(
                            LoginResultHolder(
                                LoginResultData(result.uid.toPassportUid(), result.action, result.additionalAction)
                            )
                        )
                        is ActivityResult2.UrlResult -> Result.failure(UnsupportedActionException("OpenUrl"))
                    }
                )
            }
        }
        sessionLauncher = resultCaller.registerForActivityResult(contracts.sessionContract) { result ->
            if (Logger.isEnabled) {
                Logger.log(LogLevel.DEBUG, null, "Activity result $result")
            }
            // mailFlow receives the full WebResult. socialFlow only receives whether it was
            // WebResult.OpenUrl.
            emitScope.launch { mailFlow.emit(result) }
            // For example, WebResult.OpenUrl emits true, and any other WebResult emits false.
            emitScope.launch { socialFlow.emit(result is WebResult.OpenUrl) }
        }
        authLauncher = resultCaller.registerForActivityResult(contracts.authContract) { result ->
            onAuthResult(result)
        }
        cancelLauncher = resultCaller.registerForActivityResult(contracts.cancelContract) { result ->
            onDeviceResult(result)
        }
        retryLauncher = resultCaller.registerForActivityResult(contracts.retryContract) { result ->
            onSessionResult(result)
        }
        // Credentials reach closeFlow, which has no replay. They are lost unless a collector is
        // already subscribed.
        credentialLauncher = resultCaller.registerForActivityResult(CredentialManagerContract()) { credentials ->
            onCredentialResult(credentials)
        }
        chooseLauncher = resultCaller.registerForActivityResult(contracts.chooseContract) { result ->
            onPlusResult(result)
        }
        plusDevicesLauncher = resultCaller.registerForActivityResult(
            ManagingPlusDevicesHelperActivity.Contracts.PlusDevicesContract()
        ) { result ->
            onAccountResult(result)
        }
    }

    /**
     * The outcome arrives both on loginFlow and, after the account lookup, on getStateFlow().
     */
    public fun startLogin(loginProperties: LoginProperties) {
        loginLauncher.launch(loginProperties)
    }

    private fun onAccountResult(result: SignInResult) {
        emitScope.launch { relogFlow.emit(result) }
    }

    private fun onCredentialResult(credentials: CredentialManagerInterface.CredentialResult.PasswordCredentials?) {
        emitScope.launch { closeFlow.emit(credentials) }
    }

    private fun onActivityResult(result: ActivityResult2) {
        emitScope.launch { resultFlow.emit(result) }
    }

    private fun onAuthResult(result: ActivityResult) {
        emitScope.launch { sessionFlow.emit(result) }
    }

    private fun onCheckFlag(result: Boolean) {
        emitScope.launch { promptFlow.emit(result) }
    }

    private fun onConfirmFlag(result: Boolean) {
        emitScope.launch { retryFlow.emit(result) }
    }

    private fun onPlusResult(result: ActivityResult2) {
        emitScope.launch { accountResultFlow.emit(result) }
    }

    /**
     * Results from both the cancel and retry contracts end up on deviceFlow. A collector cannot
     * tell which launcher produced a value.
     */
    private fun onDeviceResult(result: LoginResult) {
        emitScope.launch { deviceFlow.emit(result) }
    }

    private fun onSessionResult(result: LoginResult) {
        emitScope.launch { deviceFlow.emit(result) }
    }

    /**
     * A screen's result as the app's state flow gives it: a closed screen counts as cancelled,
     * and a signed-in uid comes with its account, looked up among the stored ones.
     */
    private suspend fun toAuthorizationResult(result: ActivityResult2): PassportAuthorizationResult = when (result) {
        ActivityResult2.Cancelled, ActivityResult2.Closed -> PassportAuthorizationResult.Cancelled
        is ActivityResult2.Failure -> PassportAuthorizationResult.FailedWithException(result.throwable)
        is ActivityResult2.UrlResult -> PassportAuthorizationResult.OpenUrl(result.url, result.purpose)
        // Looked up by uid: a list of all accounts holds only the default environment's.
        is ActivityResult2.Success -> passportApi.getAccount(result.uid).fold(
            onSuccess = { PassportAuthorizationResult.LoggedIn(result.uid, it) },
            onFailure = { PassportAuthorizationResult.FailedWithException(it) }
        )
    }

    /** A logout screen's result as the app's error flow gives it; no result is an unknown failure. */
    private fun toLogoutResult(result: AuthResult): PassportLogoutResult = when (result) {
        AuthResult.Success -> PassportLogoutResult.Success
        AuthResult.Cancelled -> PassportLogoutResult.Cancelled
        is AuthResult.FailedWithException -> PassportLogoutResult.FailedWithException(result.throwable)
        AuthResult.Unknown -> PassportLogoutResult.FailedWithException(UnknownException())
    }

    /**
     * Returns the same sharedFlow instance on every call, so all collectors and
     * AutoLoginController share one stream.
     */
    public override fun getLoadingFlow(): MutableSharedFlow<Result<AccountTypeHolder>> {
        return sharedFlow
    }

    /**
     * Returns the single smsFlow, which merges the results of the login, pin, token and social
     * launchers.
     */
    public override fun getStateFlow(): MutableSharedFlow<PassportAuthorizationResult> {
        return smsFlow
    }

    /**
     * Returns lazyFlow, which receives the logout launcher's results mapped by toLogoutResult.
     */
    public override fun getErrorFlow(): MutableSharedFlow<PassportLogoutResult> {
        return lazyFlow
    }

    /**
     * Starts the login screen through startLogin, so the outcome follows the same path as a direct
     * call.
     */
    public override fun onLoginStart(loginProperties: LoginProperties) {
        startLogin(loginProperties)
    }

    /**
     * flag and properties are passed unchanged to AutoLoginController.autoLogin.
     */
    public override fun onLoginResult(flag: Boolean, properties: LoginOptions) {
        autoLoginHelper.autoLogin(flag, properties)
    }

    /**
     * The outcome arrives on logoutFlow as mapped and on getErrorFlow() as PassportLogoutResult.
     */
    public override fun onSettingsChanged(logoutProperties: AccountSettings) {
        logoutLauncher.launch(logoutProperties)
    }
}
