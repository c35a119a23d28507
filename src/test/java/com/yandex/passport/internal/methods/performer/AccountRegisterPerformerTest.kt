/*
 * Exercises the login-and-password sign-in performer against a local sign-in service, started per
 * test instance with one registered client and one signed-up user. A wrong password must fail and
 * must leave no account stored. The right password must store the account under its login, with a
 * client token in the database. The service's recorded requests are then searched for the
 * track-start call, whose body must carry the app's package name.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.PassportAccount
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.entities.UserCredentials
import com.yandex.passport.internal.methods.ApiMethod
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import signin.startSignInService
import signin.stopSignInService
import signin.testPassportComponent

/** A login and password sign-in (the credentials method) through its performer, against the sign-in service. */
@RunWith(RobolectricTestRunner::class)
class AccountRegisterPerformerTest {
    /**
     * Field initializers run in declaration order, so the service is already up when
     * testPassportComponent() builds the component below.
     */
    private val service = startSignInService {
        registerClient("cid", "csec")
        signUp("bob", "secret")
    }
    private val component = testPassportComponent()
    private val retriever = component.accountsRetriever
    private val database = component.databaseHelper
    private val performer = component.authorizeByUserCredentialsPerformer

    /**
     * Stops the service after each test; every test instance starts its own.
     */
    @After
    fun stop() {
        stopSignInService(service)
    }

    @Test
    fun theRightPasswordSignsTheAccountInWithAClientTokenAndAWrongOneFails() {
        val wrong = performer.perform(ApiMethod.AuthorizeByUserCredentialsMethod(UserCredentials(Environment.PRODUCTION, "bob", "guess")))
        assertTrue(wrong.isFailure)
        // A failed attempt must not leave a partial account behind.
        assertTrue(retriever.retrieve().getAllAccounts().isEmpty())

        val account = performer.perform(ApiMethod.AuthorizeByUserCredentialsMethod(UserCredentials(Environment.PRODUCTION, "bob", "secret"))).getOrThrow() as PassportAccount

        // The returned API uid is used only for its value; production is paired with it again,
        // matching the credentials' environment.
        val uid = Uid(Environment.PRODUCTION, account.uid.value)
        assertEquals("bob", retriever.retrieve().getAccount(uid)!!.login)
        assertNotNull(database.getClientTokenValue(uid))
        // The track is started with the app's own name among its analytics params.
        val start = generateSequence { service.takeRequest() }.first { it.path == "/1/bundle/mobile/start" }
        assertTrue(start.body.readUtf8().contains("app_id=${RuntimeEnvironment.getApplication().packageName}"))
    }
}
