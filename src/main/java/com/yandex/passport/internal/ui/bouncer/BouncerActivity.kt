package com.yandex.passport.internal.ui.bouncer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.yandex.passport.R
import com.yandex.passport.api.AuthStep
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.logger.Logger
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.di.ComponentProvider
import com.yandex.passport.internal.entities.TrackId
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.sloth.SlothWishHandler
import com.yandex.passport.internal.usecase.GetClientTokenUseCase
import com.yandex.passport.internal.usecase.authorize.GetMasterTokenForwardByTrackUseCase
import com.yandex.passport.internal.usecase.ui.LoadAccountsUseCase
import com.yandex.passport.sloth.HostEvent
import com.yandex.passport.sloth.SlothComponent
import com.yandex.passport.sloth.SlothController
import com.yandex.passport.sloth.SlothEvent
import com.yandex.passport.sloth.UiDelegate
import com.yandex.passport.sloth.data.Screen
import com.yandex.passport.sloth.data.SlothParams
import com.yandex.passport.sloth.dependencies.Properties
import com.yandex.passport.sloth.ui.NavigationAction
import com.yandex.passport.sloth.ui.SlothScreen
import com.yandex.passport.sloth.ui.UiResult
import com.yandex.passport.sloth.ui.dependencies.ScreenArgs
import com.yandex.passport.sloth.ui.dependencies.SlothBridgeProvider
import com.yandex.passport.sloth.ui.dependencies.SlothDependencies
import com.yandex.passport.sloth.ui.dependencies.WishHandler
import kotlinx.coroutines.launch
import com.yandex.passport.sloth.ui.SlothComponent as SlothScreenComponent

/**
 * The bouncer's host screen: the sign-in for [LoginProperties]. With accounts the filter offers,
 * it shows them first (an account signs in with a client token). The web login runs a sloth
 * session on the login screen, shown by the sloth web screen; when the page hands over the track
 * of a finished sign-in, the account is authorized by that track and stored, and the screen
 * finishes with the account's DomikResult in the extras. Back (when the page has nowhere to go
 * back to) and cancel finish it cancelled.
 */
internal class BouncerActivity : AppCompatActivity() {

    private lateinit var loginProperties: LoginProperties
    private var session: SlothController? = null
    private var screen: SlothScreen? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        val properties = intent.extras?.getParcelable<LoginProperties>(LoginProperties.KEY_LOGIN_PROPERTIES)
        if (properties == null) {
            finish()
            return
        }
        loginProperties = properties
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                screen?.onBackPressed() ?: finish()
            }
        })
        val component = ComponentProvider.getPassportProcessGlobalComponent()
        lifecycleScope.launch {
            val accounts = component.loadAccountsUseCase.execute(LoadAccountsUseCase.FilterParams(loginProperties.filter))
                .snapshot.getAllAccounts()
            if (accounts.isEmpty()) startWebLogin() else showAccounts(accounts)
        }
    }

    /**
     * The account list (roundabout): a row with each offered account's name, which signs in with
     * it; "add account" goes to the web login; cancel leaves.
     */
    private fun showAccounts(accounts: List<PassportAccount>) {
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        accounts.forEach { account ->
            root.addView(TextView(this).apply {
                text = account.getPrimaryDisplayName()
                setOnClickListener { chooseAccount(account) }
            })
        }
        root.addView(Button(this).apply {
            setText(R.string.passport_bouncer_add_account)
            setOnClickListener { startWebLogin() }
        })
        root.addView(Button(this).apply {
            setText(R.string.passport_bouncer_cancel)
            setOnClickListener { finish() }
        })
        setContentView(root)
    }

    /** A chosen account signs in with a client token of its own; without one it signs in again on the web. */
    private fun chooseAccount(account: PassportAccount) {
        val component = ComponentProvider.getPassportProcessGlobalComponent()
        lifecycleScope.launch {
            component.getClientTokenUseCase.execute(GetClientTokenUseCase.Params(account))
                .onSuccess { clientInfo -> finishWith(DomikResult.create(account, clientInfo, AuthStep.CAROUSEL)) }
                .onFailure { error ->
                    if (Logger.isEnabled) Logger.log(LogLevel.ERROR, null, "bouncer: no client token for ${account.uid}", error)
                    startWebLogin()
                }
        }
    }

    private fun finishWith(result: DomikResult) {
        setResult(RESULT_OK, Intent().putExtras(result.toBundle()))
        finish()
    }

    private fun startWebLogin() {
        val component = ComponentProvider.getPassportProcessGlobalComponent()
        val params = SlothParams(
            screen = Screen.LoginScreen(loginHint = loginProperties.loginHint, properties = Properties(isReady = true), canGoBack = true),
            environment = loginProperties.filter.primaryEnvironment,
        )
        val slothSession = SlothComponent.builder()
            .sessionParams(params)
            .performConfiguration(component.slothStandalonePerformConfiguration.get())
            .dependencies(component.slothDependenciesFactory.create())
            .build()
            .controller
        this.session = slothSession

        val slothWishHandler = SlothWishHandler(this)
        // The page shows under a cancel button: a plain choice the user can tap.
        val container = FrameLayout(this)
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(Button(this@BouncerActivity).apply {
                setText(R.string.passport_bouncer_cancel)
                setOnClickListener { slothWishHandler.onWish(NavigationAction.CANCEL) }
            })
            addView(container, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        }
        setContentView(root)

        val screen = SlothScreenComponent.builder()
            .dependencies(object : SlothDependencies {
                override val activity = this@BouncerActivity
                override val screenArgs = ScreenArgs(container = container)
                override val bridge = object : SlothBridgeProvider {
                    override val session: UiDelegate = slothSession.uiDelegate
                    override val wishHandler: WishHandler = slothWishHandler
                    override fun onEvent(event: SlothEvent) = onSlothEvent(params, event)
                }
            })
            .build()
            .screen()
        this.screen = screen
        lifecycleScope.launch {
            slothSession.runInScope(coroutineContext)
            screen.start()
        }
    }

    /** The page's events the bouncer acts on: a finished sign-in's track; the others are logged. */
    private fun onSlothEvent(params: SlothParams, event: SlothEvent) {
        when (event) {
            is HostEvent.TrackEvent -> authorizeByTrack(TrackId(event.track, params.environment, null))
            else -> if (Logger.isEnabled) Logger.log(LogLevel.DEBUG, null, "bouncer: $event")
        }
    }

    private fun authorizeByTrack(trackId: TrackId) {
        val component = ComponentProvider.getPassportProcessGlobalComponent()
        lifecycleScope.launch {
            component.slothAuthorizeByTrackUseCase.execute(GetMasterTokenForwardByTrackUseCase.ForwardByTrackParams(trackId))
                .onSuccess { account ->
                    // The client token is the caller's to have; without one the sign-in still stands.
                    val clientInfo = component.getClientTokenUseCase.execute(GetClientTokenUseCase.Params(account)).getOrNull()
                    finishWith(DomikResult.create(account, clientInfo, AuthStep.PASSWORD))
                }
                .onFailure { error ->
                    if (Logger.isEnabled) Logger.log(LogLevel.ERROR, null, "bouncer: authorization by track failed", error)
                    session?.uiDelegate?.handleResult(UiResult.Failed(error as? Exception ?: RuntimeException(error)))
                }
        }
    }

    override fun onDestroy() {
        session?.close()
        super.onDestroy()
    }

    companion object {
        fun createIntent(context: Context, loginProperties: LoginProperties): Intent =
            Intent(context, BouncerActivity::class.java).putExtras(loginProperties.toBundle())
    }
}
