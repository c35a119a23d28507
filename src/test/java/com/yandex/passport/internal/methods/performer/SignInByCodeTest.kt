/*
 * Checks that an authorization code issued by the local sign-in service signs an account in
 * through the code performer and stores it as logged in. Exchanging the same code a second time
 * must fail, and the stored account count must stay at one. A spent code therefore neither signs
 * in again nor adds a duplicate.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.credentials.Credentials2
import com.yandex.passport.internal.entities.AuthorizationCode
import com.yandex.passport.internal.methods.ApiMethod
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import signin.startSignInService
import signin.stopSignInService
import signin.testPassportComponent

@RunWith(RobolectricTestRunner::class)
class SignInByCodeTest {
    /**
     * Started ahead of the component by field order.
     */
    private val service = startSignInService()
    private val component = testPassportComponent()
    private val retriever = component.accountsRetriever
    private val authorizeByCode = component.authorizeByCodePerformer

    @After
    fun stop() {
        stopSignInService(service)
    }

    @Test
    fun aCodeFromTheServiceSignsTheAccountInAndStoresItOnceOnly() {
        // service.signIn returns a code for the named user; it is paired with production, the
        // environment the stored uid is rebuilt with below.
        val code = AuthorizationCode(service.signIn("alice"), Environment.PRODUCTION)

        val account = authorizeByCode.perform(ApiMethod.AuthorizeByCodeMethod(code, Credentials2.Default)).getOrThrow()

        // The API account's uid value is combined with production to look up the stored row; the
        // !! fails the test if no row is found.
        val stored = retriever.retrieve().getAccount(Uid(Environment.PRODUCTION, account.uid.value))!!
        assertEquals("alice", stored.login)
        assertTrue(stored.isLoggedIn)
        // The code is spent: a second exchange fails and stores nothing more.
        assertTrue(authorizeByCode.perform(ApiMethod.AuthorizeByCodeMethod(code, Credentials2.Default)).isFailure)
        assertEquals(1, retriever.retrieve().getAllAccounts().size)
    }
}
