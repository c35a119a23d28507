/*
 * Drives RamblerLoginViewModel against a sign-in service that has one registered client and one
 * mailbox account with a known password. The same model is called twice, first with a wrong
 * password and then with the right one. Each time the test waits until loading has stopped and the
 * relevant live data is set.
 */
package com.yandex.passport.internal.ui.social.mail

import com.yandex.passport.common.core.Environment
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.report.reporters.ReportFeaturesReporter5
import com.yandex.passport.internal.ui.social.gimap.GimapErrorType
import com.yandex.passport.internal.ui.social.gimap.GimapException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import signin.startSignInService
import signin.stopSignInService
import signin.testPassportComponent
import testing.idleUntil

/** The mail sign-in's password check: a wrong mailbox password is refused and shown, the right one signs in. */
@RunWith(RobolectricTestRunner::class)
class RamblerLoginViewModelTest {
    private val service = startSignInService {
        registerClient("cid", "csec")
        signUp("ann@rambler.ru", "secret")
    }
    private val component = testPassportComponent()

    @After
    fun stop() {
        stopSignInService(service)
    }

    @Test
    fun aWrongPasswordIsRefusedAndTheRightOneSignsIn() {
        val model = RamblerLoginViewModel(
            Environment.PRODUCTION, component.modernAccountAuthorizer, ReportFeaturesReporter5(component.eventReporter, component.featureFlags),
        )

        model.loginWithMailPassword("ann@rambler.ru", "wrong")
        // Waiting for isLoading to be false as well as for the error keeps the checks from reading
        // a state that is still changing.
        idleUntil { model.errorLiveData.value != null && model.isLoading.value == false }
        val refused = model.errorLiveData.value!!.exception as GimapException
        assertEquals(GimapErrorType.BAD_PASSWORD, refused.errorType)
        // The refusal arrives as a GimapException of type BAD_PASSWORD and leaves no login result.
        assertNull(model.loginResult.value)

        model.loginWithMailPassword("ann@rambler.ru", "secret")
        idleUntil { model.loginResult.value != null && model.isLoading.value == false }
        assertEquals("ann@rambler.ru", (model.loginResult.value as PassportAccount).login)
    }
}
