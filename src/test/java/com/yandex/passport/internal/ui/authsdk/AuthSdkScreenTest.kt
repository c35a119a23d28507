/*
 * Drives AuthSdkActivity under Robolectric against a sign-in service started for each test
 * instance with one registered client and its two scopes. Each test signs an account in through
 * the component's authorize-by-code performer, opens the activity with the mail contract's intent,
 * waits for the consent buttons, clicks one and reads the result the activity set. Consent is kept
 * between opens, so the order of opens within a test matters. A decline must grant nothing, and an
 * allow must carry over to the next open for the same account.
 */
package com.yandex.passport.internal.ui.authsdk

import android.app.Activity
import com.yandex.passport.api.PassportAccount
import com.yandex.passport.common.core.Environment
import com.yandex.passport.internal.credentials.Credentials2
import com.yandex.passport.internal.entities.AuthorizationCode
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.ui.sloth.authsdk.AuthSdkResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import signin.shown
import signin.startSignInService
import signin.stopSignInService
import signin.testContracts
import signin.testPassportComponent
import testing.idleUntil

/** The auth SDK screen, opened through its contract for a signed-in account, against the sign-in stand-in. */
@RunWith(RobolectricTestRunner::class)
class AuthSdkScreenTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The client id and scopes registered here are what the consent text checked below shows. The
     * service is stopped after each test.
     */
    private val service = startSignInService {
        registerClient("cid", "csec", listOf("login:email", "login:avatar"))
    }
    private val component = testPassportComponent()
    private val contract = testContracts().mailContract

    @After
    fun stop() {
        stopSignInService(service)
    }

    /**
     * Exchanges the code the service issues for this login through the authorize-by-code
     * performer; getOrThrow fails the test at once if the exchange fails.
     */
    private fun signIn(login: String): PassportAccount = component.authorizeByCodePerformer.perform(
        ApiMethod.AuthorizeByCodeMethod(AuthorizationCode(service.signIn(login), Environment.PRODUCTION), Credentials2.Default)
    ).getOrThrow()

    private fun open(account: PassportAccount): Activity =
        Robolectric.buildActivity(AuthSdkActivity::class.java, contract.createIntent(context, account)).setup().get()

    private fun Activity.shown(text: String) = window.decorView.shown(text)

    @Test
    fun theUserAllowsTheAppsScopesAndTheAppGetsTheAccountsToken() {
        val screen = open(signIn("alice"))
        idleUntil { screen.shown("Allow") != null }
        // The consent text lists the registered scopes one per line, in the order they were
        // registered.
        assertTrue(screen.shown("cid asks for access")!!.text.contains("login:email\nlogin:avatar"))

        screen.shown("Allow")!!.performClick()
        idleUntil { screen.isFinishing }

        // The result is decoded twice, by AuthSdkResult and by the contract, so both readings of
        // the same code and intent must agree that it succeeded.
        val result = AuthSdkResult.fromActivityResult(shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        assertTrue(result is AuthSdkResult.SuccessResult && result.accessToken.isNotEmpty() && result.tokenType == "bearer")
        assertTrue(contract.parseResult(shadowOf(screen).resultCode, shadowOf(screen).resultIntent).isSuccess)
    }

    @Test
    fun aDeclinedRequestIsCancelledAndGrantsNothingWhileAnAllowedClientIsNotAskedAgain() {
        val bob = signIn("bob")
        val declined = open(bob)
        idleUntil { declined.shown("Decline") != null }
        declined.shown("Decline")!!.performClick()
        idleUntil { declined.isFinishing }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(declined).resultCode)

        val allowed = open(bob)
        idleUntil { allowed.shown("Allow") != null }
        allowed.shown("Allow")!!.performClick()
        idleUntil { allowed.isFinishing }

        // The client is allowed now: the next request gets its token without the consent screen.
        val again = open(bob)
        idleUntil { again.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(again).resultCode)
    }
}
