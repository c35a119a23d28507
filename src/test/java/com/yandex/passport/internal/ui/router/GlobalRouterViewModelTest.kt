/*
 * Checks which RouteResult GlobalRouterViewModel picks for given LoginProperties. The route helper
 * initializes the library, creates a fresh view model, starts waiting for the first route its flow
 * emits, then calls startRouting and waits until that value has arrived.
 */
package com.yandex.passport.internal.ui.router

import com.yandex.passport.api.PassportFilter
import com.yandex.passport.internal.properties.LoginProperties
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.yandex.pluskids.mobile.unity.am_core.PassportInitializer
import testing.idleUntil

/** The login router's route choice for a sign-in request. */
@RunWith(RobolectricTestRunner::class)
class GlobalRouterViewModelTest {

    private fun route(properties: LoginProperties): RouteResult {
        val context = RuntimeEnvironment.getApplication()
        PassportInitializer.init(context, true, "game-id", "game-secret")
        val viewModel = GlobalRouterViewModel()
        // Unconfined runs the collector at once, up to its first suspension, so it is already
        // collecting before startRouting is called.
        val route = CoroutineScope(Dispatchers.Unconfined).async { viewModel.flow.first() }
        viewModel.startRouting(context, properties)
        idleUntil { route.isCompleted }
        return route.getCompleted()
    }

    @Test
    fun aSignInGoesToTheBouncerAndAMailboxSignInToTheMailScreen() {
        val plain = LoginProperties.Builder().build()
        assertEquals(RouteResult.Bouncer(plain), route(plain))

        val mailbox = LoginProperties.Builder().setSocialConfiguration(PassportFilter.MAILISH_OTHER).build()
        val mail = route(mailbox)
        // A mailbox filter routes to the mail screen with no account chosen.
        assertTrue(mail is RouteResult.Mail)
        assertEquals(null, (mail as RouteResult.Mail).account)
    }
}
