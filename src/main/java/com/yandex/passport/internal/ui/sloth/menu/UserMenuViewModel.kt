/*
 * Starts a web-based user menu session and relays its output through this view model.
 * startSlothSession builds screen and environment parameters from the login properties and the
 * current account, then builds a controller from the process-wide component. It launches three
 * collectors that copy the user-menu event stream and the controller's two flows into this view
 * model's shared flows. The collectors run inside the caller's coroutine, and the controller is
 * closed once that coroutine's job completes.
 */
package com.yandex.passport.internal.ui.sloth.menu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.yandex.passport.common.logger.Logger
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.account.toCoreEnvironmentFromImpl
import com.yandex.passport.internal.di.ComponentProvider
import com.yandex.passport.internal.di.PassportProcessGlobalComponent
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.sloth.performers.usermenu.UserMenuEvent
import com.yandex.passport.internal.sloth.toSlothTheme
import com.yandex.passport.sloth.SlothComponent
import com.yandex.passport.sloth.SlothRequest
import com.yandex.passport.sloth.SlothResult
import com.yandex.passport.sloth.data.Screen
import com.yandex.passport.sloth.data.SlothParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

internal class UserMenuViewModel : ViewModel(), CoroutineScope {

    /**
     * Delegating to viewModelScope means anything launched on the view model itself is cancelled
     * when the ViewModel is cleared. The session collectors use the caller's context instead.
     */
    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext

    /**
     * This flow has no replay or buffer. An event emitted while nothing collects it is dropped,
     * and while collectors exist, emit suspends until each of them has taken the event.
     */
    val userMenuEvents = MutableSharedFlow<UserMenuEvent>()
    /**
     * A replay of one lets a collector that subscribes late still receive the most recent request.
     * The results flow below behaves the same way.
     */
    val commandRequests = MutableSharedFlow<SlothRequest>(replay = 1)
    val results = MutableSharedFlow<SlothResult>(replay = 1)

    /**
     * Returns as soon as the collectors are launched, without waiting for the session to end. The
     * result is the controller's uiDelegate typed as Any, so callers must cast it.
     */
    suspend fun startSlothSession(loginProperties: LoginProperties, currentAccount: PassportAccount?): Any {
        val processGlobalComponent: PassportProcessGlobalComponent = ComponentProvider.getPassportProcessGlobalComponent()
        val screen = Screen.UserMenuScreen(
            theme = loginProperties.theme.toSlothTheme(),
            customWebParams = emptyMap(),
            // The menu is of the active account: the built screen carries that one uid.
            uid = currentAccount?.uid,
            locationId = null,
        )
        val params = SlothParams(
            screen = screen,
            environment = loginProperties.filter.primaryEnvironment.toCoreEnvironmentFromImpl(),
        )
        val controller = SlothComponent.builder()
            .sessionParams(params)
            .performConfiguration(processGlobalComponent.slothUserMenuPerformConfiguration.get())
            .dependencies(processGlobalComponent.slothDependenciesFactory.create())
            .build()
            .controller
        val userMenuEventFlow = processGlobalComponent.userMenuEventSender.events
        // A scope built from the current context keeps that context's Job as parent. Each
        // collector therefore runs as a child of the caller and is cancelled with it.
        CoroutineScope(currentCoroutineContext()).launch {
            userMenuEventFlow.collect {
                if (Logger.isEnabled) Logger.log(LogLevel.DEBUG, null, "New user menu event: $it")
                userMenuEvents.emit(it)
            }
        }
        controller.runInScope(currentCoroutineContext())
        val commandRequestFlow = controller.eventsSharedFlow
        CoroutineScope(currentCoroutineContext()).launch {
            commandRequestFlow.collect {
                if (Logger.isEnabled) Logger.log(LogLevel.DEBUG, null, "New sloth commandRequest: $it")
                commandRequests.emit(it)
            }
        }
        val resultFlow = controller.eventsFlow
        CoroutineScope(currentCoroutineContext()).launch {
            resultFlow.collect {
                if (Logger.isEnabled) Logger.log(LogLevel.DEBUG, null, "New sloth result: $it")
                results.emit(it)
            }
        }
        // The controller lives as long as the calling job.
        currentCoroutineContext()[Job]?.invokeOnCompletion {
            // Because the collectors are children of this job, the job completes only after they
            // finish. Close therefore runs after relaying has stopped.
            controller.close()
        }
        // The caller gets the controller's UI side, while the session's output keeps arriving
        // through the shared flows above.
        return controller.uiDelegate
    }
}
