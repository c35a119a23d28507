package com.yandex.passport.internal.ui.bouncer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.yandex.passport.R
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.logger.Logger
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.di.ComponentProvider
import com.yandex.passport.internal.entities.TrackId
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.bouncer.model.LoginAction
import com.yandex.passport.internal.ui.bouncer.model.LoginScreen
import com.yandex.passport.internal.ui.bouncer.model.LoginState
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.sloth.SlothWishHandler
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
 * back to) and cancel finish it cancelled. What to show and the sign-ins are its model's
 * (BouncerViewModel's LoginModel): the screen hands it the user's and the page's actions.
 */
internal class BouncerActivity : AppCompatActivity() {

    private lateinit var loginProperties: LoginProperties
    private lateinit var viewModel: BouncerViewModel
    private val state = LoginState { show(it) }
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
        viewModel = ViewModelProvider(this)[BouncerViewModel::class.java]
        if (savedInstanceState == null) viewModel.startTimeTracking()
        // Made again, the screen opens anew too, back to the web login if that was on: the model hands its outcome to this one.
        dispatch(LoginAction.Open(loginProperties))
    }

    /** The model does the work of each [action]; what it decides comes back to [show]. */
    private fun dispatch(action: LoginAction) {
        lifecycleScope.launch { viewModel.dispatchToModel(action, state) }
    }

    private fun show(screen: LoginScreen) {
        when (screen) {
            is LoginScreen.Accounts -> showAccounts(screen.accounts)
            LoginScreen.WebLogin -> startWebLogin()
            is LoginScreen.Finished -> finishWith(screen.result)
            is LoginScreen.Failed -> lifecycleScope.launch { session?.uiDelegate?.handleResult(UiResult.Failed(screen.error)) }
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
                setOnClickListener { dispatch(LoginAction.ChooseAccount(account)) }
            })
        }
        root.addView(Button(this).apply {
            setText(R.string.passport_bouncer_add_account)
            setOnClickListener { dispatch(LoginAction.AddAccount) }
        })
        root.addView(Button(this).apply {
            setText(R.string.passport_bouncer_cancel)
            setOnClickListener { finish() }
        })
        setContentView(root)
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
        this.session?.close()
        this.session = slothSession

        val slothWishHandler = SlothWishHandler(this)
        // The page shows in the bouncer's sheet (its slot) under a cancel button: a plain choice the user can tap.
        val sheet = BouncerSlothView(this)
        val container = sheet.slotWrapper.view
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(Button(this@BouncerActivity).apply {
                setText(R.string.passport_bouncer_cancel)
                setOnClickListener { slothWishHandler.onWish(NavigationAction.CANCEL) }
            })
            addView(sheet.root, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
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
            is HostEvent.TrackEvent -> dispatch(LoginAction.SignedInByTrack(TrackId(event.track, params.environment, null)))
            else -> if (Logger.isEnabled) Logger.log(LogLevel.DEBUG, null, "bouncer: $event")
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
