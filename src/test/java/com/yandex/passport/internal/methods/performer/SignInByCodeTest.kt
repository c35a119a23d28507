package com.yandex.passport.internal.methods.performer

import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.core.Uid
import com.yandex.passport.data.network.core.BackendUrlDispatcher
import com.yandex.passport.internal.credentials.Credentials2
import com.yandex.passport.internal.di.PassportProcessGlobalComponent
import com.yandex.passport.internal.entities.AuthorizationCode
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.properties.Properties
import io.appmetrica.analytics.AppMetricaYandex
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import signin.SignInService

@RunWith(RobolectricTestRunner::class)
class SignInByCodeTest {
    private val context = RuntimeEnvironment.getApplication()
    private val service = SignInService().start().apply {
        registerClient("cid", "csec")
        System.setProperty(BackendUrlDispatcher.PROPERTY, url)
    }
    private val component = PassportProcessGlobalComponent(
        context, Properties.Builder().addCredentials(Environment.PRODUCTION, "cid", "csec").build(), AppMetricaYandex.getReporter(context, "test"),
    )
    private val retriever = component.accountsRetriever
    private val authorizeByCode = component.authorizeByCodePerformer

    @After
    fun stop() {
        System.clearProperty(BackendUrlDispatcher.PROPERTY)
        service.stop()
    }

    @Test
    fun aCodeFromTheServiceSignsTheAccountInAndStoresItOnceOnly() {
        val code = AuthorizationCode(service.signIn("alice"), Environment.PRODUCTION)

        val account = authorizeByCode.perform(ApiMethod.AuthorizeByCodeMethod(code, Credentials2.Default)).getOrThrow()

        val stored = retriever.retrieve().getAccount(Uid(Environment.PRODUCTION, account.uid.value))!!
        assertEquals("alice", stored.login)
        assertTrue(stored.isLoggedIn)
        // The code is spent: a second exchange fails and stores nothing more.
        assertTrue(authorizeByCode.perform(ApiMethod.AuthorizeByCodeMethod(code, Credentials2.Default)).isFailure)
        assertEquals(1, retriever.retrieve().getAllAccounts().size)
    }
}
