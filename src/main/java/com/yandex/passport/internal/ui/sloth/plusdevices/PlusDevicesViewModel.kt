/*
 * Builds a sloth controller for a plus-devices screen and turns its events into integer results on
 * resultFlow. startSloth must be called from a coroutine. Both collectors are launched in the
 * caller's context, so they stop when that coroutine's job ends, and a completion handler on the
 * same job closes the controller. A DeviceId UI event is reported and yields RESULT_OK, while a
 * Failure request is reported and yields an error code.
 */
package com.yandex.passport.internal.ui.sloth.plusdevices

import android.app.Activity.RESULT_OK
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.yandex.passport.common.exception.ClientTokenNotFoundException
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.logger.Logger
import com.yandex.passport.internal.di.ComponentProvider
import com.yandex.passport.sloth.SlothComponent
import com.yandex.passport.sloth.SlothEvent
import com.yandex.passport.sloth.SlothRequest
import com.yandex.passport.sloth.data.Screen
import com.yandex.passport.sloth.data.SlothParams
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class PlusDevicesViewModel : ViewModel(), CoroutineScope {

    /**
     * It has no replay or buffer, so a code emitted while nothing is collecting is dropped rather
     * than kept for a later collector.
     */
    val resultFlow = MutableSharedFlow<Int>()

    /**
     * Coroutines launched directly on this scope are cancelled when the ViewModel is cleared, but
     * startSloth's collectors use the caller's context instead.
     */
    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext

    suspend fun startSloth(slothParams: SlothParams) = run {
        val currentContext = currentCoroutineContext()
        // This is null when the screen is of another type, and the reporters then receive null.
        val managingScreen = slothParams.screen as? Screen.ManagingPlusDevicesScreen
        val passportProcessGlobalComponent = ComponentProvider.getPassportProcessGlobalComponent()
        val slothController = SlothComponent.builder()
            .sessionParams(slothParams)
            .performConfiguration(passportProcessGlobalComponent.slothStandalonePerformConfiguration.get())
            .dependencies(passportProcessGlobalComponent.slothDependenciesFactory.create())
            .build()
            .controller
        slothController.runInScope(currentContext)
        slothController.uiDelegate.events.onEach { event ->
            if (Logger.isEnabled) Logger.log(LogLevel.DEBUG, tag = null, message = "New event: $event")
            if (event is SlothEvent.DeviceId) {
                passportProcessGlobalComponent.managingPlusDevicesReporter.reportDeviceId(
                    screen = managingScreen,
                    deviceId = event.deviceId,
                )
                resultFlow.emit(RESULT_OK)
            }
        }.launchIn(CoroutineScope(currentContext))
        slothController.eventsSharedFlow.onEach { event ->
            if (Logger.isEnabled) Logger.log(LogLevel.DEBUG, tag = null, message = "New request: $event")
            if (event is SlothRequest.Failure) {
                passportProcessGlobalComponent.managingPlusDevicesReporter.reportUserDetails(
                    screen = managingScreen,
                    userDetails = event.userDetails,
                )
                // A ClientTokenNotFoundException maps to 401, and any other error maps to 1112.
                resultFlow.emit(if (event.error is ClientTokenNotFoundException) 401 else 1112)
            }
        }.launchIn(CoroutineScope(currentContext))
        // Close the sloth controller once the calling coroutine completes
        currentContext[Job]?.invokeOnCompletion {
            slothController.close()
        }
        // This returns without waiting for any event, while both collectors keep running until the
        // caller's job completes.
        slothController.uiDelegate
    }
}
