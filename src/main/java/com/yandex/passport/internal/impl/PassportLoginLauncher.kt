package com.yandex.passport.internal.impl

import android.content.Context
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import com.yandex.passport.api.AccountListener
import com.yandex.passport.api.AccountSettings
import com.yandex.passport.api.ActivityResult
import com.yandex.passport.api.AutoLoginRequest
import com.yandex.passport.api.IntentFactory
import com.yandex.passport.api.LoginOptions
import com.yandex.passport.api.LoginProperties
import com.yandex.passport.api.LoginResult
import com.yandex.passport.api.LoginResultHolder
import com.yandex.passport.api.LogoutResult
import com.yandex.passport.api.PassportActivityResult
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
import com.yandex.passport.internal.entities.LoginResultData
import com.yandex.passport.internal.sloth.credentialmanager.CredentialManagerInterface
import com.yandex.passport.internal.ui.sloth.plusdevices.ManagingPlusDevicesHelperActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Bridges AccountListener calls to activity-result launchers and publishes every result through
 * the flows below. All launchers are registered in init because AndroidX only allows
 * registerForActivityResult before the caller reaches STARTED, so construct this while the
 * activity or fragment is being created.
 */
public class PassportLoginLauncher(
    contracts: PassportContracts,
    intentFactory: IntentFactory,
    resultCaller: ActivityResultCaller,
    private val emitScope: CoroutineScope,
    limitedApi: PlusExternalModule,
    private val passportApi: PassportApi,
    context: Context
) : AccountListener {

    override val loginFlow: MutableSharedFlow<Result<LoginResultData>>
    override val logoutFlow: MutableSharedFlow<Result<Boolean>>
    override val pluginFlow: MutableSharedFlow<Result<LoginResultHolder>>
    override val accountFlow: MutableSharedFlow<Result<LoginResultData>>
    override val webAuthFlow: MutableSharedFlow<Result<String>>
    private val smsFlow: MutableSharedFlow<PassportActivityResult>
    private val lazyFlow: MutableSharedFlow<LogoutResult>
    private val sharedFlow: MutableSharedFlow<Any?>
    override val cancelFlow: MutableSharedFlow<Any?>
    override val resultFlow: MutableSharedFlow<PassportActivityResult>
    override val promptFlow: MutableSharedFlow<Boolean>
    override val retryFlow: MutableSharedFlow<Boolean>
    override val tokenFlow: MutableSharedFlow<Any?>
    override val socialFlow: MutableSharedFlow<Boolean>
    override val mailFlow: MutableSharedFlow<WebResult>
    override val sessionFlow: MutableSharedFlow<ActivityResult>
    override val deviceFlow: MutableSharedFlow<LoginResult>
    override val accountResultFlow: MutableSharedFlow<PassportActivityResult>
    val closeFlow: MutableSharedFlow<CredentialManagerInterface.Response.PasswordCredentials?>
    override val relogFlow: MutableSharedFlow<SignInResult>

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
    val credentialLauncher: ActivityResultLauncher<*>
    private val chooseLauncher: ActivityResultLauncher<*>
    private val plusDevicesLauncher: ActivityResultLauncher<*>

    init {
        // With replay = 1, a collector that subscribes after the result arrived still gets the
        // latest one. A result that comes while nobody collects is kept rather than lost, and each
        // new result replaces the previous one.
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
        // No replay here, unlike every other flow. A credentials result emitted while nothing
        // collects closeFlow is dropped, and a collector that subscribes later does not see it.
        closeFlow = MutableSharedFlow()
        relogFlow = MutableSharedFlow(replay = 1)

        // The raw activity result goes to one flow, its mapped form to another.
        loginLauncher = resultCaller.registerForActivityResult(contracts.loginContract) { result ->
            if (Logger.isEnabled) {
                // The isEnabled check avoids building the message string when logging is off.
                Logger.log(LogLevel.DEBUG, null, "Activity result $result")
            }
            // Each emit runs in its own coroutine, so this code does not fix whether smsFlow or
            // loginFlow receives the result first. Collectors should not rely on that order.
            emitScope.launch { smsFlow.emit(result) }
            emitScope.launch {
                loginFlow.emit(
                    when (result) {
                        // For login, a cancel is reported as a failure, not as an empty success.
                        PassportActivityResult.Cancelled -> Result.failure(UserCancelledException())
                        is PassportActivityResult.Failed -> Result.failure(result.exception)
                        PassportActivityResult.NoResult -> Result.failure(UnknownException())
                        is PassportActivityResult.Success -> Result.success(
                            LoginResultData(result.uid.toPassportUid(), result.action, result.details, null)
                        )
                        is PassportActivityResult.OpenUrl -> Result.failure(UnsupportedActionException("OpenUrl"))
                    }
                )
            }
        }
        // getLoadingFlow() returns sharedFlow, so sharedFlow must be assigned above this call.
        // `this` is handed over before the launchers below are assigned.
        autoLoginHelper = AutoLoginController(
            context,
            this,
            limitedApi,
            passportApi,
            intentFactory,
            resultCaller,
            emitScope,
            getLoadingFlow(),
            { request: AutoLoginRequest -> this.passportApi.autoLogin(request) }
        )
        // Raw logout results go to lazyFlow, exposed through getErrorFlow().
        logoutLauncher = resultCaller.registerForActivityResult(contracts.logoutContract) { result ->
            if (Logger.isEnabled) {
                Logger.log(LogLevel.DEBUG, null, "Activity result $result")
            }
            emitScope.launch { lazyFlow.emit(result) }
            emitScope.launch {
                logoutFlow.emit(
                    when (result) {
                        // Unlike login, a cancelled logout counts as success(false): true means
                        // logged out, and false means the user backed out.
                        LogoutResult.Cancelled -> Result.success(false)
                        is LogoutResult.Failed -> Result.failure(result.exception)
                        LogoutResult.NoResult -> Result.failure(UnknownException())
                        LogoutResult.Success -> Result.success(true)
                    }
                )
            }
        }
        // Profile results are handled by ChallengeOutputActivityResultHandler and end up in
        // cancelFlow.
        profileLauncher = resultCaller.registerForActivityResult(
            contracts.profileContract,
            ChallengeOutputActivityResultHandler(cancelFlow, this)
        )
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
            // getStateFlow() get raw results from all four and cannot tell which one produced a
            // given result.
            emitScope.launch { smsFlow.emit(result) }
            emitScope.launch {
                webAuthFlow.emit(
                    when (result) {
                        PassportActivityResult.Cancelled -> Result.failure(UserCancelledException())
                        is PassportActivityResult.Failed -> Result.failure(result.exception)
                        PassportActivityResult.NoResult -> Result.failure(UnknownException())
                        is PassportActivityResult.Success -> {
                            val data = result.data
                            // A Success without data is treated as an unknown failure, so
                            // webAuthFlow never carries a null string.
                            if (data != null) {
                                Result.success(data)
                            } else {
                                Result.failure(UnknownException())
                            }
                        }
                        is PassportActivityResult.OpenUrl -> Result.failure(UnsupportedActionException("OpenUrl"))
                    }
                )
            }
        }
        tokenLauncher = resultCaller.registerForActivityResult(contracts.tokenContract) { result ->
            if (Logger.isEnabled) {
                Logger.log(LogLevel.DEBUG, null, "Activity result $result")
            }
            emitScope.launch { smsFlow.emit(result) }
            emitScope.launch {
                accountFlow.emit(
                    when (result) {
                        PassportActivityResult.Cancelled -> Result.failure(UserCancelledException())
                        is PassportActivityResult.Failed -> Result.failure(result.exception)
                        PassportActivityResult.NoResult -> Result.failure(UnknownException())
                        is PassportActivityResult.Success -> Result.success(
                            LoginResultData(result.uid.toPassportUid(), result.action, result.details, null)
                        )
                        is PassportActivityResult.OpenUrl -> Result.failure(UnsupportedActionException("OpenUrl"))
                    }
                )
            }
        }
        // Mail results go through the handler into tokenFlow.
        mailLauncher = resultCaller.registerForActivityResult(
            contracts.mailContract,
            ChallengeOutputActivityResultHandler(tokenFlow, this)
        )
        socialLauncher = resultCaller.registerForActivityResult(contracts.socialContract) { result ->
            if (Logger.isEnabled) {
                Logger.log(LogLevel.DEBUG, null, "Activity result $result")
            }
            emitScope.launch { smsFlow.emit(result) }
            emitScope.launch {
                pluginFlow.emit(
                    when (result) {
                        PassportActivityResult.Cancelled -> Result.failure(UserCancelledException())
                        is PassportActivityResult.Failed -> Result.failure(result.exception)
                        PassportActivityResult.NoResult -> Result.failure(UnknownException())
                        is PassportActivityResult.Success -> Result.success(
                            LoginResultHolder(
                                LoginResultData(result.uid.toPassportUid(), result.action, result.details, null)
                            )
                        )
                        is PassportActivityResult.OpenUrl -> Result.failure(UnsupportedActionException("OpenUrl"))
                    }
                )
            }
        }
        sessionLauncher = resultCaller.registerForActivityResult(contracts.sessionContract) { result ->
            if (Logger.isEnabled) {
                Logger.log(LogLevel.DEBUG, null, "Activity result $result")
            }
            // mailFlow receives the full WebResult. socialFlow only receives whether it was
            // WebResult.Success.
            emitScope.launch { mailFlow.emit(result) }
            emitScope.launch { socialFlow.emit(result is WebResult.Success) }
        }
        authLauncher = resultCaller.registerForActivityResult(contracts.authContract) { result ->
            onAuthResult(result)
        }
        // The cancel and retry contracts both feed deviceFlow, so its collectors cannot tell the
        // two sources apart.
        cancelLauncher = resultCaller.registerForActivityResult(contracts.cancelContract) { result ->
            onDeviceResult(result)
        }
        retryLauncher = resultCaller.registerForActivityResult(contracts.retryContract) { result ->
            onSessionResult(result)
        }
        // Unlike the others, this contract is built locally rather than taken from contracts.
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
     * Results come back asynchronously through the loginLauncher callback in init, not from this
     * call.
     */
    public override fun startLogin(loginProperties: LoginProperties) {
        loginLauncher.launch(loginProperties)
    }

    private fun onAccountResult(result: SignInResult) {
        emitScope.launch { relogFlow.emit(result) }
    }

    private fun onCredentialResult(credentials: CredentialManagerInterface.Response.PasswordCredentials?) {
        emitScope.launch { closeFlow.emit(credentials) }
    }

    private fun onActivityResult(result: PassportActivityResult) {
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

    private fun onPlusResult(result: PassportActivityResult) {
        emitScope.launch { accountResultFlow.emit(result) }
    }

    private fun onDeviceResult(result: LoginResult) {
        emitScope.launch { deviceFlow.emit(result) }
    }

    private fun onSessionResult(result: LoginResult) {
        emitScope.launch { deviceFlow.emit(result) }
    }

    /**
     * sharedFlow is only exposed here and shared with AutoLoginController. Nothing in this class
     * emits to it.
     */
    public override fun getLoadingFlow(): MutableSharedFlow<Any?> {
        return sharedFlow
    }

    public override fun getStateFlow(): MutableSharedFlow<PassportActivityResult> {
        return smsFlow
    }

    public override fun getErrorFlow(): MutableSharedFlow<LogoutResult> {
        return lazyFlow
    }

    /**
     * Same path as startLogin, so the result arrives on loginFlow and on getStateFlow().
     */
    public override fun onLoginStart(loginProperties: LoginProperties) {
        startLogin(loginProperties)
    }

    /**
     * Auto-login is handled entirely by AutoLoginController; its results do not pass through the
     * launchers here.
     */
    public override fun onLoginResult(flag: Boolean, properties: LoginOptions) {
        autoLoginHelper.start(flag, properties)
    }

    /**
     * The outcome arrives on logoutFlow as mapped and on getErrorFlow() as raw.
     */
    public override fun onSettingsChanged(logoutProperties: AccountSettings) {
        logoutLauncher.launch(logoutProperties)
    }
}
