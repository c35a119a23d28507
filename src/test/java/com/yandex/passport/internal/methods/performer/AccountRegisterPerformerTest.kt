package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.PassportAccount
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.core.Uid
import com.yandex.passport.data.network.core.BackendUrlDispatcher
import com.yandex.passport.internal.di.PassportProcessGlobalComponent
import com.yandex.passport.internal.entities.UserCredentials
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.properties.Properties
import io.appmetrica.analytics.AppMetricaYandex
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import signin.SignInService

/** A login and password sign-in (the credentials method) through its performer, against the sign-in service. */
@RunWith(RobolectricTestRunner::class)
class AccountRegisterPerformerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val service = SignInService().start().apply {
        registerClient("cid", "csec")
        signUp("bob", "secret")
        System.setProperty(BackendUrlDispatcher.PROPERTY, url)
    }
    private val component = PassportProcessGlobalComponent(
        context, Properties.Builder().addCredentials(Environment.PRODUCTION, "cid", "csec").build(), AppMetricaYandex.getReporter(context, "test"),
    )
    private val retriever = component.accountsRetriever
    private val database = component.databaseHelper
    private val performer = component.authorizeByUserCredentialsPerformer

    @After
    fun stop() {
        System.clearProperty(BackendUrlDispatcher.PROPERTY)
        service.stop()
    }

    @Test
    fun theRightPasswordSignsTheAccountInWithAClientTokenAndAWrongOneFails() {
        val wrong = performer.perform(ApiMethod.AuthorizeByUserCredentialsMethod(UserCredentials(Environment.PRODUCTION, "bob", "guess")))
        assertTrue(wrong.isFailure)
        assertTrue(retriever.retrieve().getAllAccounts().isEmpty())

        val account = performer.perform(ApiMethod.AuthorizeByUserCredentialsMethod(UserCredentials(Environment.PRODUCTION, "bob", "secret"))).getOrThrow() as PassportAccount

        val uid = Uid(Environment.PRODUCTION, account.uid.value)
        assertEquals("bob", retriever.retrieve().getAccount(uid)!!.login)
        assertNotNull(database.getClientTokenValue(uid))
    }
}
