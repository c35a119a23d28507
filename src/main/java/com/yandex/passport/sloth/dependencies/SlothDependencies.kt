package com.yandex.passport.sloth.dependencies

import android.content.Context
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.sloth.RegistrationTypeProvider
import com.yandex.passport.sloth.data.Screen

/**
 * What the host gives a sloth session (SlothComponent): its context, dispatchers, the callbacks
 * that get the session's reports, the registration type of a screen, and the address of the page
 * that shows a screen in an environment.
 */
interface SlothDependencies {
    val context: Context
    val dispatchers: CoroutineDispatchers
    val callbacks: DependencyCallbacks
    val registrationTypeProvider: RegistrationTypeProvider

    suspend fun initialUrl(environment: Environment, screen: Screen): String
}
