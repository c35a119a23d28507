package com.yandex.passport.internal.ui.social.mail

import com.yandex.passport.common.core.Environment
import com.yandex.passport.data.network.core.BackendUrlDispatcher
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.di.ComponentProvider
import com.yandex.passport.internal.di.PassportProcessGlobalComponent
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.report.reporters.ReportFeaturesReporter5
import com.yandex.passport.internal.ui.social.gimap.GimapErrorType
import com.yandex.passport.internal.ui.social.gimap.GimapException
import io.appmetrica.analytics.AppMetricaYandex
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import signin.SignInService

/** The mail sign-in's password check: a wrong mailbox password is refused and shown, the right one signs in. */
@RunWith(RobolectricTestRunner::class)
class RamblerLoginViewModelTest {
    private val context = RuntimeEnvironment.getApplication()
    private val service = SignInService().start().apply {
        registerClient("cid", "csec")
        signUp("ann@rambler.ru", "secret")
        System.setProperty(BackendUrlDispatcher.PROPERTY, url)
    }
    private val component = PassportProcessGlobalComponent(
        context, Properties.Builder().addCredentials(Environment.PRODUCTION, "cid", "csec").build(), AppMetricaYandex.getReporter(context, "test"),
    ).also { ComponentProvider.setComponent(it) }

    @After
    fun stop() {
        System.clearProperty(BackendUrlDispatcher.PROPERTY)
        service.stop()
    }

    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }
    }

    @Test
    fun aWrongPasswordIsRefusedAndTheRightOneSignsIn() {
        val model = RamblerLoginViewModel(
            Environment.PRODUCTION, component.modernAccountAuthorizer, ReportFeaturesReporter5(component.eventReporter, component.featureFlags),
        )

        model.loginWithMailPassword("ann@rambler.ru", "wrong")
        settle { model.errorLiveData.value != null && model.isLoading.value == false }
        val refused = model.errorLiveData.value!!.exception as GimapException
        assertEquals(GimapErrorType.BAD_PASSWORD, refused.errorType)
        assertNull(model.loginResult.value)

        model.loginWithMailPassword("ann@rambler.ru", "secret")
        settle { model.loginResult.value != null && model.isLoading.value == false }
        assertEquals("ann@rambler.ru", (model.loginResult.value as PassportAccount).login)
    }
}
