package com.yandex.passport.internal.methods.performer

import android.accounts.AccountManager
import com.yandex.passport.api.PassportUidImpl
import com.yandex.passport.common.coroutine.CoroutineDispatchers2
import com.yandex.passport.common.coroutine.ScopeProvider
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.domain.OkHttpRequestUseCase
import com.yandex.passport.common.network.ApiResult
import com.yandex.passport.data.network.GetClientTokenByMasterTokenRequest
import com.yandex.passport.data.network.core.BackendCallDependencies
import com.yandex.passport.data.network.core.BackendReporter
import com.yandex.passport.data.network.core.BackendUrlDispatcher
import com.yandex.passport.data.network.core.RequestFactory
import com.yandex.passport.internal.AccountRow
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.analytics.AnalyticsTrackerWrapper
import com.yandex.passport.internal.analytics.EventReporter
import com.yandex.passport.internal.core.accounts.AccountManagerHelper
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.core.accounts.AccountsSaver
import com.yandex.passport.internal.core.accounts.AccountsUpdater
import com.yandex.passport.internal.core.accounts.ImmediateAccountsRetriever
import com.yandex.passport.internal.core.tokens.ClientTokenDropper
import com.yandex.passport.internal.core.tokens.ClientTokenDroppingInteractor
import com.yandex.passport.internal.core.tokens.TokenRevoker
import com.yandex.passport.internal.database.DatabaseHelper
import com.yandex.passport.internal.features.FeatureFlags
import com.yandex.passport.internal.flags.FeatureFlagResolver
import com.yandex.passport.internal.flags.FlagsManager
import com.yandex.passport.internal.flags.experiments.ExperimentsCurrentSession
import com.yandex.passport.internal.flags.experiments.ExperimentsHolder
import com.yandex.passport.internal.flags.experiments.ExperimentsOverrides
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.network.mappers.EnvironmentMapper
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.push.PassportPushRegistrationUseCase
import com.yandex.passport.internal.push.PushRegistrationDispatcher
import com.yandex.passport.internal.push.PushSubscriber
import com.yandex.passport.internal.push.PushSubscriptionRequest
import com.yandex.passport.internal.push.PushSubscriptionScheduler
import com.yandex.passport.common.permission.PermissionChecker
import com.yandex.passport.internal.report.reporters.LoginReporter2
import com.yandex.passport.internal.report.ErrorReport
import com.yandex.passport.internal.report.NetworkReportParams
import com.yandex.passport.internal.report.Reporter
import com.yandex.passport.internal.ContextUtils
import com.yandex.passport.internal.usecase.GetClientTokenUseCase
import io.appmetrica.analytics.AppMetricaYandex
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import signin.SignInService

@RunWith(RobolectricTestRunner::class)
class ClientTokenCacheAndDropTest {
    private val context = RuntimeEnvironment.getApplication()
    private val service = SignInService().start().apply {
        registerClient("cid", "csec")
        // The SDK's own backend host setting points it at the stand-in service.
        System.setProperty(BackendUrlDispatcher.PROPERTY, url)
    }
    private val http = OkHttpClient()
    private val dispatchers = CoroutineDispatchers2()
    private val properties = Properties.Builder().addCredentials(Environment.PRODUCTION, "cid", "csec").build()
    private val dependencies = BackendCallDependencies(
        dispatchers, object : BackendReporter { override fun reportResult(request: Request, result: ApiResult<*, *>) = Unit },
        OkHttpRequestUseCase(dispatchers, http), RequestFactory(BackendUrlDispatcher),
    )
    private val accountManagerHelper = AccountManagerHelper(AccountManager.get(context))
    private val retriever = AccountsRetriever(ImmediateAccountsRetriever(accountManagerHelper))
    private val database = DatabaseHelper(context)
    private val pushSubscriber = PushSubscriber(context)
    private val preferences = context.getSharedPreferences("test-flags", 0)
    private val flags = FlagsManager(FeatureFlagResolver(), ExperimentsHolder(preferences), ExperimentsOverrides(preferences), ExperimentsCurrentSession(preferences))
    private val scheduler = PushSubscriptionScheduler(
        context, properties, PermissionChecker(context), flags,
        PushRegistrationDispatcher(
            context, ScopeProvider(dispatchers), dispatchers,
            PassportPushRegistrationUseCase(dispatchers, retriever, pushSubscriber, properties, PushSubscriptionRequest(dependencies), EnvironmentMapper()),
        ),
    )
    private val reporter = object : Reporter {
        override fun reportError(errorReport: ErrorReport) = Unit
        override fun reportEvent(str: String, map: Map<String, String>) = Unit
    }
    private val eventReporter = EventReporter(AnalyticsTrackerWrapper(AppMetricaYandex.getReporter(context, "test")))
    private val getToken = GetTokenPerformer(
        retriever,
        GetClientTokenUseCase(
            dispatchers, properties, database, AccountsUpdater(accountManagerHelper),
            GetClientTokenByMasterTokenRequest(dependencies), database, scheduler,
            LoginReporter2(
                com.yandex.passport.internal.report.EventReporter(reporter, NetworkReportParams(ContextUtils(context), properties), FeatureFlags(flags)),
                FeatureFlags(flags),
            ),
            pushSubscriber, EnvironmentMapper(),
        ),
    )
    private val dropToken = ClientTokenDropPerformer(
        ClientTokenDropper(
            database, retriever, ClientTokenDroppingInteractor(database, eventReporter, pushSubscriber, scheduler),
            TokenRevoker(dependencies, properties, EnvironmentMapper()),
        )
    )

    @After
    fun stop() {
        System.clearProperty(BackendUrlDispatcher.PROPERTY)
        service.stop()
    }

    /** Signs "alice" in at the service (code grant) and stores her account with the master token. */
    private fun signIn(): PassportUidImpl {
        val form = FormBody.Builder().add("grant_type", "authorization_code").add("code", service.signIn("alice"))
            .add("client_id", "cid").add("client_secret", "csec").build()
        val reply = JSONObject(http.newCall(Request.Builder().url(service.url + "1/token").post(form).build()).execute().body!!.string())
        val uid = Uid(Environment.PRODUCTION, reply.getLong("uid"))
        AccountsSaver(accountManagerHelper).save(
            PassportAccount(uid, AccountRow("alice", reply.getString("access_token"), null, """{"login":"alice"}""", null, null, null, null, null))
        )
        return PassportUidImpl(Environment.PRODUCTION, uid.value)
    }

    private fun userInfoStatus(token: String) = JSONObject(
        http.newCall(Request.Builder().url(service.url + "1/user_info").header("Authorization", "OAuth $token").build()).execute().body!!.string()
    ).getString("status")

    @Test
    fun aStoredClientTokenIsGivenAgainUntilDroppedThenTheServiceIssuesANewOne() {
        val uid = signIn()
        val first = getToken.perform(ApiMethod.GetTokenMethod(uid, null)).getOrThrow()
        assertEquals(first, getToken.perform(ApiMethod.GetTokenMethod(uid, null)).getOrThrow())

        dropToken.perform(ApiMethod.DropTokenMethod(first)).getOrThrow()
        assertEquals("error", userInfoStatus(first))

        val second = getToken.perform(ApiMethod.GetTokenMethod(uid, null)).getOrThrow()
        assertNotEquals(first, second)
        assertTrue(userInfoStatus(second) == "ok")
    }
}
