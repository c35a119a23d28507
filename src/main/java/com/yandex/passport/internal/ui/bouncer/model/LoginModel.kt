package com.yandex.passport.internal.ui.bouncer.model

import com.yandex.passport.api.AuthStep
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.logger.Logger
import com.yandex.passport.common.mvi.Action
import com.yandex.passport.common.mvi.State
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.di.PassportProcessGlobalComponent
import com.yandex.passport.internal.entities.TrackId
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.report.EventTimeline
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.usecase.GetClientTokenUseCase
import com.yandex.passport.internal.usecase.authorize.GetMasterTokenForwardByTrackUseCase
import com.yandex.passport.internal.usecase.ui.LoadAccountsUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/** What the bouncer's screen asks its model. */
internal sealed interface LoginAction : Action {
    /** The screen opens for [loginProperties]: the accounts its filter offers, else (or when made again over it) the web login. */
    data class Open(val loginProperties: LoginProperties) : LoginAction

    /** The user chose a stored [account]: it signs in with a client token of its own. */
    data class ChooseAccount(val account: PassportAccount) : LoginAction

    /** The user wants another account: the web login. */
    object AddAccount : LoginAction

    /** The web login's page handed over the track of a finished sign-in. */
    data class SignedInByTrack(val trackId: TrackId) : LoginAction
}

/** What the bouncer's screen shows, as its model decides. */
internal sealed interface LoginScreen {
    data class Accounts(val accounts: List<PassportAccount>) : LoginScreen
    object WebLogin : LoginScreen
    data class Finished(val result: DomikResult) : LoginScreen
    /** The sign-in the page handed over failed: the page tells the user and goes on. */
    data class Failed(val error: Exception) : LoginScreen
}

/** The bouncer's screen as its model sees it: it shows each [LoginScreen] it is handed. */
internal fun interface LoginState : State {
    fun show(screen: LoginScreen)
}

/**
 * The bouncer's model: it does the work of each [LoginAction] in the scope it is attached to and
 * hands the outcome to the screen last given ([processState]); an outcome decided before a screen
 * is given waits for it. Each action is recorded in the screen's timeline.
 */
internal class LoginModel(
    private val component: PassportProcessGlobalComponent,
    private val timeTracker: EventTimeline,
) {
    private lateinit var scope: CoroutineScope
    private val screens = MutableSharedFlow<LoginScreen>(replay = 1, extraBufferCapacity = Channel.UNLIMITED)
    private var shown: LoginState? = null
    private var showing: Job? = null

    fun attach(scope: CoroutineScope) {
        this.scope = scope
    }

    fun processState(state: State) {
        val view = state as LoginState
        if (view === shown) return
        // A new screen (the activity made again) takes over from the old one.
        showing?.cancel()
        shown = view
        showing = scope.launch { screens.collect { view.show(it) } }
    }

    suspend fun processAction(action: Action) {
        val loginAction = action as LoginAction
        timeTracker.addEvent("bouncer." + loginAction.javaClass.simpleName)
        screens.emit(
            when (loginAction) {
                is LoginAction.Open -> {
                    val accounts = component.loadAccountsUseCase.execute(LoadAccountsUseCase.FilterParams(loginAction.loginProperties.filter))
                        .snapshot.getAllAccounts()
                    // Made again (a rotation) while the web login was on, the screen goes back to it.
                    val onWebLogin = screens.replayCache.lastOrNull().let { it == LoginScreen.WebLogin || it is LoginScreen.Failed }
                    if (accounts.isEmpty() || onWebLogin) LoginScreen.WebLogin else LoginScreen.Accounts(accounts)
                }
                is LoginAction.ChooseAccount -> chooseAccount(loginAction.account)
                LoginAction.AddAccount -> LoginScreen.WebLogin
                is LoginAction.SignedInByTrack -> authorizeByTrack(loginAction.trackId)
            }
        )
    }

    /** A chosen account signs in with a client token of its own; without one it signs in again on the web. */
    private suspend fun chooseAccount(account: PassportAccount): LoginScreen =
        component.getClientTokenUseCase.execute(GetClientTokenUseCase.Params(account)).fold(
            onSuccess = { clientInfo -> LoginScreen.Finished(DomikResult.create(account, clientInfo, AuthStep.CAROUSEL)) },
            onFailure = { error ->
                if (Logger.isEnabled) Logger.log(LogLevel.ERROR, null, "bouncer: no client token for ${account.uid}", error)
                LoginScreen.WebLogin
            },
        )

    private suspend fun authorizeByTrack(trackId: TrackId): LoginScreen =
        component.slothAuthorizeByTrackUseCase.execute(GetMasterTokenForwardByTrackUseCase.ForwardByTrackParams(trackId)).fold(
            onSuccess = { account ->
                // The client token is the caller's to have; without one the sign-in still stands.
                val clientInfo = component.getClientTokenUseCase.execute(GetClientTokenUseCase.Params(account)).getOrNull()
                LoginScreen.Finished(DomikResult.create(account, clientInfo, AuthStep.PASSWORD))
            },
            onFailure = { error ->
                if (Logger.isEnabled) Logger.log(LogLevel.ERROR, null, "bouncer: authorization by track failed", error)
                LoginScreen.Failed(error as? Exception ?: RuntimeException(error))
            },
        )
}
