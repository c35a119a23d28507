package com.yandex.passport.internal.ui.sloth

import android.content.Context
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.logger.Logger
import com.yandex.passport.data.network.core.BackendUrlDispatcher
import com.yandex.passport.internal.network.mappers.EnvironmentMapper
import com.yandex.passport.sloth.RegistrationTypeProvider
import com.yandex.passport.sloth.SlothEvent
import com.yandex.passport.sloth.data.Screen
import com.yandex.passport.sloth.dependencies.DependencyCallbacks
import com.yandex.passport.sloth.dependencies.SlothDependencies

/**
 * Gives each sloth session what the SDK has for it: the application context, the SDK's
 * dispatchers, its log for the session's reports, and the sign-in service's web page of a screen
 * (on the backend host the SDK is set to, for the session's environment).
 */
internal class SlothDependenciesFactory(
    private val context: Context,
    private val dispatchers: CoroutineDispatchers,
    private val environmentMapper: EnvironmentMapper,
) {
    fun create(): SlothDependencies = object : SlothDependencies {
        override val context: Context = this@SlothDependenciesFactory.context
        override val dispatchers: CoroutineDispatchers = this@SlothDependenciesFactory.dispatchers
        override val callbacks: DependencyCallbacks = LoggingCallbacks
        override val registrationTypeProvider = RegistrationTypeProvider { screen -> screen.type.name }

        // The page of a screen: "am/sloth/<screen type>" on the service's web host.
        override suspend fun initialUrl(environment: Environment, screen: Screen): String =
            BackendUrlDispatcher.getUrl(environmentMapper.toDataEnvironment(environment), null)
                .trimEnd('/') + "/am/sloth/" + screen.type.name.lowercase()
    }

    /** The session's reports go to the SDK's log. */
    private object LoggingCallbacks : DependencyCallbacks {
        override fun onEvent(event: String, data: Map<*, *>) {
            if (Logger.isEnabled) Logger.log(LogLevel.DEBUG, null, "sloth event $event: $data")
        }

        override fun onError(error: Throwable) {
            if (Logger.isEnabled) Logger.log(LogLevel.ERROR, null, "sloth error", error)
        }

        override fun onNavigate(slothEvent: SlothEvent) {
            if (Logger.isEnabled) Logger.log(LogLevel.DEBUG, null, "sloth: $slothEvent")
        }
    }
}
