/*
 * Runs the login routing flow. onCreate resolves LoginProperties from the intent and asks
 * GlobalRouterViewModel to start routing, then collects the view model's flow of RouteResult
 * values; each value hides the progress view and launches the login activity through a result
 * contract. The returned ActivityResult is dispatched on its extras. A relogin or a WebAm-free
 * relaunch restarts routing with rebuilt properties, a ready passport result or a DomikResult
 * finishes this activity, and anything else cancels it. A child account that the filter does not
 * allow opens a Bear screen in StandaloneSlothActivity, whose result either restarts routing or
 * finishes. The lateinit fields are all assigned in onCreate before any of this runs.
 */
package com.yandex.passport.internal.ui.router

import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import animations.animator
import com.lightside.android.ActivityResult
import com.lightside.android.ActivityResultCode
import com.yandex.passport.api.AccountType
import com.yandex.passport.api.ActivityResult2 as PassportActivityResult
import com.yandex.passport.api.PassportFilter as PassportSocialConfiguration
import com.yandex.passport.api.toActivityResult
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.logger.Logger
import com.yandex.passport.common.util.StringCodec
import com.yandex.passport.internal.LoginPropertiesResolver
import com.yandex.passport.internal.account.toCoreEnvironmentFromImpl
import com.yandex.passport.internal.account.toPassportAccount
import com.yandex.passport.internal.account.toPassportUidImpl as toPassportUid
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.EventReporter
import com.yandex.passport.internal.di.ComponentProvider as ComponentHolder
import com.yandex.passport.internal.di.PassportProcessGlobalComponent
import com.yandex.passport.internal.flags.FlagsManager as FlagsRepository
import com.yandex.passport.internal.network.exception.NetworkException
import com.yandex.passport.internal.network.getUrl
import com.yandex.passport.internal.passportAccountType
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.sloth.toSlothTheme
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.PhoneNumberDomikResult
import com.yandex.passport.internal.ui.finishWithActivityResult
import com.yandex.passport.internal.ui.sloth.StandaloneSlothActivity
import com.yandex.passport.internal.ui.social.gimap.GimapErrorType
import com.yandex.passport.internal.ui.util.resolveThemeRes
import com.yandex.passport.sloth.data.SlothParams
import com.yandex.passport.sloth.data.Screen as SlothScreen
import kotlinx.coroutines.launch

internal open class LoginRouterActivity : AppCompatActivity() {

    private lateinit var ui: LoginRouterUi

    private lateinit var loginProperties: LoginProperties

    private lateinit var statefulReporter: DomikStatefulReporter

    private lateinit var eventReporter: EventReporter

    private lateinit var flagsRepository: FlagsRepository

    private lateinit var component: PassportProcessGlobalComponent

    private val viewModel: GlobalRouterViewModel by viewModels()

    /**
     * Intent building is delegated to the view model through a provider. The viewModels() delegate
     * is therefore read only when launch is called, not while the contract is built during field
     * initialisation.
     */
    class LoginResultContract(
        private val viewModelProvider: () -> GlobalRouterViewModel,
    ) : ActivityResultContract<RouteResult, ActivityResult>() {
        override fun createIntent(context: Context, input: RouteResult): Intent {
            return viewModelProvider().createIntent(context, input)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
            // Known codes map to Ok and Canceled, and every other code keeps its number. For
            // example, 13 becomes Other(13), so processResult can pass it on unchanged through
            // result.code.value.
            val resultType = when (resultCode) {
                Activity.RESULT_OK -> ActivityResultCode.Ok
                Activity.RESULT_CANCELED -> ActivityResultCode.Canceled
                else -> ActivityResultCode.Other(resultCode)
            }
            return ActivityResult(resultType, intent)
        }
    }

    /**
     * Both launchers are registered as field initialisers, so registration happens before the
     * activity is started, as registerForActivityResult requires.
     */
    private val loginResultLauncher = registerForActivityResult(
        LoginResultContract(::viewModel),
        ::processResult
    )

    private val bearResultLauncher = registerForActivityResult(
        StandaloneSlothActivity.ResultContract(),
        ::processBearResult
    )

    /**
     * Returns true when any partition of the filter appears in the account's userUids. On false it
     * has already finished the activity with the network-exception result, so callers must return
     * at once. If the filter has no partitions, any() is false and every account is rejected.
     */
    private fun isAccountAllowed(domikResult: DomikResult): Boolean {
        val partitions = loginProperties.filter.partitions
        val allowed = partitions.any { domikResult.account.userUids.contains(it.value) }
        if (!allowed) {
            finishWithNetworkException()
        }

        return allowed
    }

    // Finishes with result code 13 and the exception in the "exception" extra.
    private fun finishWithNetworkException() {
        val data = Intent().apply {
            putExtra("exception", NetworkException())
        }
        setResult(13, data)
        finish()
    }

    /**
     * The order is fixed: first the partition check, which may finish the activity, then the
     * child-account detour, and only then the success result is built.
     */
    private fun finishWithDomikResult(domikResult: DomikResult) {
        if (!isAccountAllowed(domikResult)) {
            return
        }

        val account = domikResult.account
        // The activity is not finished here. It stays open until processBearResult gets the Bear
        // screen's result.
        if (isChildishOnlyAccount(domikResult)) {
            startRoutingWithUid(account.uid)
            return
        }

        val authToken = domikResult.clientToken
        val activityResult = PassportActivityResult.Success(
            account.uid.toPassportUid(),
            null, // PassportAccountImpl is no AccountTypeHolder: the result carries no account extras
            domikResult.loginAction
        )

        // Clears the logged-out flag stored for this uid before the success result is returned.
        ComponentHolder.getPassportProcessGlobalComponent().preferenceStorage.forUid(account.uid).setLoggedOut(false)

        val resultData = activityResult.toActivityResult().data ?: throw IllegalStateException("Internal error: no data in result")
        // These AccountManager-style keys, plus the phone number for phone results, are merged
        // into the intent built from the passport result, so the caller gets both in one result.
        val extraBundle = Bundle().also { bundle ->
            bundle.putString(AccountManager.KEY_ACCOUNT_TYPE, passportAccountType())
            bundle.putString(AccountManager.KEY_ACCOUNT_NAME, account.account.name)
            authToken?.let { bundle.putString(AccountManager.KEY_AUTHTOKEN, it.value) }

            if (domikResult is PhoneNumberDomikResult) {
                bundle.putString("phone-number", domikResult.phoneNumber)
            }
        }

        resultData.putExtras(extraBundle)

        // The token counts as present only if it exists and StringCodec.decode of its value is
        // non-null.
        val isAuthTokenPresent = authToken != null && StringCodec.decode(authToken.value) != null
        eventReporter.reportAuthSuccess(
            account.uid.value,
            isAuthTokenPresent,
            account.toPassportAccount().isFromYandexoid
        )

        setResult(RESULT_OK, resultData)
        finish()
    }

    /**
     * The rebuilt properties are written back into the intent, so a recreated activity resolves
     * the same properties, and routing then starts over with them.
     */
    private fun relaunchWithLogin(suggestedLogin: String, socialConfiguration: PassportSocialConfiguration?) {
        loginProperties = LoginProperties.Builder(loginProperties)
            .setSuggestedLogin(suggestedLogin)
            .setSocialConfiguration(socialConfiguration)
            .build()

        intent.putExtras(loginProperties.toBundle())
        viewModel.startRouting(this, loginProperties)
    }

    private fun relaunchWithoutWebAm() {
        val progressProperties = loginProperties.progressProperties
        // Evaluates to true when there are no progress properties or when they do not allow WebAm.
        // For example, null progress properties give true.
        val isNativeSamlForbidden = progressProperties == null || !progressProperties.allowWebAm()
        loginProperties = LoginProperties.Builder(loginProperties)
            .setWebAmForbidden(isNativeSamlForbidden)
            .build()

        intent.putExtras(loginProperties.toBundle())
        viewModel.startRouting(this, loginProperties)
    }

    private fun finishWithActivityResult(result: ActivityResult) {
        finishWithActivityResult(PassportActivityResult.from(result).toActivityResult())
    }

    private fun processBearResult(result: ActivityResult) {
        // A result code of 666 restarts routing with the current login properties.
        if (result.code.value == 666) {
            viewModel.startRouting(this, loginProperties)
        } else {
            // Finishes without calling setResult on this path.
            finish()
        }
    }

    private fun handleExtras(result: ActivityResult, extras: Bundle) {
        // The first matching branch wins. A relogin request takes priority over the WebAm flag,
        // then comes an existing passport result, then a DomikResult, and unrecognised extras
        // cancel.
        when {
            extras.containsKey("configuration_to_relogin_with") -> {
                reloginWithExtras(extras)
            }
            extras.getBoolean("forbidden_web_am_for_this_auth", false) -> {
                relaunchWithoutWebAm()
            }
            PassportActivityResult.containsResult(result) -> {
                finishWithActivityResult(result)
            }
            // The bundle is probed with fromBundleOrNull first, so that fromBundle parses it again
            // only when it holds a DomikResult.
            DomikResult.fromBundleOrNull(extras) != null -> {
                val domikResult = DomikResult.fromBundle(extras)
                finishWithDomikResult(domikResult)
            }
            else -> {
                if (Logger.isEnabled) {
                    Logger.log(LogLevel.ERROR, null, "Unsupported result extras: $extras")
                }
                setResult(RESULT_CANCELED)
                finish()
            }
        }
    }

    private fun reloginWithExtras(extras: Bundle) {
        // A relogin request without an account name is an internal error and throws.
        val login = extras.getString(AccountManager.KEY_ACCOUNT_NAME) ?: throw IllegalStateException("no authAccount in extras")
        // If no configuration is stored, the login is relaunched with a null social configuration.
        val configuration = extras.getSerializable("configuration_to_relogin_with") as GimapErrorType?
        relaunchWithLogin(login, configuration?.toSocialConfiguration())
    }

    private fun processResult(result: ActivityResult) {
        val data = result.data
        // Only an Ok result that carries extras is handled further. Cancelled and other codes, and
        // Ok without data or extras, are passed on with the same code and intent.
        if (result.code == ActivityResultCode.Ok &&
            data?.extras != null
        ) {
            val extras = data.extras ?: throw IllegalStateException("internal error")
            handleExtras(result, extras)
        } else {
            setResult(result.code.value, data)
            finish()
        }
    }

    /**
     * True only for a child account when the filter does not include CHILDISH, so a filter that
     * admits CHILDISH lets child accounts finish normally.
     */
    private fun isChildishOnlyAccount(domikResult: DomikResult): Boolean {
        val childish = loginProperties.filter.contains(AccountType.CHILDISH)
        return domikResult.account.accountRow.isChild && !childish
    }

    private fun dispatchLaunchLogin(data: RouteResult) {
        // Reporter state is cleared before each launch, so nothing from an earlier attempt is
        // carried into this one. (The visual properties carry no mode to report.)
        statefulReporter.reset()
        statefulReporter.setSource(loginProperties.source)
        statefulReporter.setAnalyticsParams(loginProperties.analyticsParams)
        loginResultLauncher.launch(data)
    }

    private fun animateEntrance() {
        // Fades the progress view in from fully transparent to opaque over 300 ms, starting after
        // a 100 ms delay.
        animator {
            targets {
                ui.progress {
                    alpha(0f to 1f)
                }
            }
            duration = 300
            startDelay = 100
            interpolator = DecelerateInterpolator()
        }.start()
    }

    private fun startRoutingWithUid(uid: Uid) {
        val dispatcher = bearResultLauncher
        // The URL and the SlothParams both come from the filter's primary environment, so the Bear
        // screen and its sloth session target the same environment.
        val url = component.urlDispatcher.getUrl(loginProperties.filter.primaryEnvironment.toCoreEnvironmentFromImpl())
        val screen = SlothScreen.BearScreen(url, uid, loginProperties.theme.toSlothTheme())
        dispatcher.launch(
            SlothParams(
                screen,
                loginProperties.filter.primaryEnvironment.toCoreEnvironmentFromImpl(),
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The component and the properties are resolved before super.onCreate, so setTheme can
        // apply the resolved theme before any view is inflated.
        component = ComponentHolder.getPassportProcessGlobalComponent()
        loginProperties = LoginPropertiesResolver.resolve(intent, component.properties)
        setTheme(resolveThemeRes(loginProperties.theme, this))
        super.onCreate(savedInstanceState)
        statefulReporter = component.statefulReporter
        eventReporter = component.analyticsEventReporter
        flagsRepository = component.flagsManager
        val attrs = loginProperties.visualProperties.customization
        ui = LoginRouterUi(this, attrs, component.properties.showLogo)

        setContentView(ui.root)
        val flow = viewModel.flow

        // The flow is collected on every creation. Each emitted RouteResult hides the progress
        // view and launches one login attempt.
        lifecycleScope.launch {
            flow.collect {
                ui.progress.visibility = View.GONE
                dispatchLaunchLogin(it)
            }
        }
        // Routing and the entrance animation start only on first creation. After a recreation the
        // view model's flow is collected again, but routing is not restarted.
        if (savedInstanceState == null) {
            viewModel.startRouting(this, loginProperties)
            animateEntrance()
        }
    }

    companion object
}
