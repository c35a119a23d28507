package com.yandex.passport.internal.methods.performer

import android.accounts.AccountManager
import com.yandex.passport.api.PassportAccount
import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.common.analytics.IdentifiersProvider
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.coroutine.CoroutineDispatchers2
import com.yandex.passport.common.coroutine.ScopeProvider
import com.yandex.passport.common.domain.OkHttpRequestUseCase
import com.yandex.passport.common.network.ApiResult
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.network.AuthorizeByPasswordRequest
import com.yandex.passport.data.network.GetUserInfoRequest
import com.yandex.passport.data.network.SuggestedLanguageRequest
import com.yandex.passport.data.network.core.BackendCallDependencies
import com.yandex.passport.data.network.core.BackendReporter
import com.yandex.passport.data.network.core.BackendUrlDispatcher
import com.yandex.passport.data.network.core.RequestFactory
import com.yandex.passport.data.network.core.json
import com.yandex.passport.data.network.token.MasterTokenRotationRequest
import com.yandex.passport.internal.ContextUtils
import com.yandex.passport.internal.MasterCredentials
import com.yandex.passport.internal.account.ModernAccountAuthorizer
import com.yandex.passport.internal.common.CommonInfoImpl
import com.yandex.passport.internal.core.accounts.AccountManagerHelper
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.core.accounts.AccountsSaver
import com.yandex.passport.internal.core.accounts.ImmediateAccountsRetriever
import com.yandex.passport.internal.credentials.MasterCredentialsProvider
import com.yandex.passport.internal.database.DatabaseHelper
import com.yandex.passport.internal.entities.UserCredentials
import com.yandex.passport.internal.features.FeatureFlags
import com.yandex.passport.internal.flags.FeatureFlagResolver
import com.yandex.passport.internal.flags.FlagsManager
import com.yandex.passport.internal.flags.experiments.ExperimentsCurrentSession
import com.yandex.passport.internal.flags.experiments.ExperimentsHolder
import com.yandex.passport.internal.flags.experiments.ExperimentsOverrides
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.methods.performer.error.PerformerErrorMapper
import com.yandex.passport.internal.network.BackendParser
import com.yandex.passport.internal.network.client.EnvironmentRouter
import com.yandex.passport.internal.network.client.PassportBackendClient
import com.yandex.passport.internal.network.mappers.AuthorizationResultMapper
import com.yandex.passport.internal.network.mappers.EnvironmentMapper
import com.yandex.passport.internal.network.mappers.UserInfoMapper
import com.yandex.passport.internal.network.requester.BackendRequester
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.report.ErrorReport
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.NetworkReportParams
import com.yandex.passport.internal.report.Reporter
import com.yandex.passport.internal.report.reporters.AnalyticsReporter
import com.yandex.passport.internal.report.reporters.LanguageReporter
import com.yandex.passport.internal.report.reporters.LoginReporter
import com.yandex.passport.internal.report.reporters.LoginReporter2
import com.yandex.passport.internal.rotation.MasterTokenRotationUseCase
import com.yandex.passport.internal.ui.lang.UiLanguageProviderImpl
import com.yandex.passport.internal.usecase.CreateAccountUseCase
import com.yandex.passport.internal.usecase.FetchAndSaveAccountUseCase
import com.yandex.passport.internal.usecase.FetchModernAccountUseCase
import com.yandex.passport.internal.usecase.GetMegaUserInfoUseCase
import com.yandex.passport.internal.usecase.SuggestedLanguageUseCase
import com.yandex.passport.internal.usecase.authorize.AuthorizeByPasswordUseCase
import okhttp3.OkHttpClient
import okhttp3.Request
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
    private val dispatchers = CoroutineDispatchers2()
    private val properties = Properties.Builder().addCredentials(Environment.PRODUCTION, "cid", "csec").build()
    private val dependencies = BackendCallDependencies(
        dispatchers, object : BackendReporter { override fun reportResult(request: Request, result: ApiResult<*, *>) = Unit },
        OkHttpRequestUseCase(dispatchers, OkHttpClient()), RequestFactory(BackendUrlDispatcher),
    )
    private val accountManagerHelper = AccountManagerHelper(AccountManager.get(context))
    private val retriever = AccountsRetriever(ImmediateAccountsRetriever(accountManagerHelper))
    private val saver = AccountsSaver(accountManagerHelper)
    private val database = DatabaseHelper(context)
    private val preferences = context.getSharedPreferences("test-flags", 0)
    private val flagsManager = FlagsManager(FeatureFlagResolver(), ExperimentsHolder(preferences), ExperimentsOverrides(preferences), ExperimentsCurrentSession(preferences))
    private val flags = FeatureFlags(flagsManager)
    private val reporter = object : Reporter {
        override fun reportError(errorReport: ErrorReport) = Unit
        override fun reportEvent(str: String, map: Map<String, String>) = Unit
    }
    private val events = EventReporter(reporter, NetworkReportParams(ContextUtils(context), properties), flags)
    private val loginReporter = LoginReporter2(events, flags)
    private val fetchModernAccount = FetchModernAccountUseCase(
        dispatchers,
        GetMegaUserInfoUseCase(
            dispatchers, GetUserInfoRequest(dependencies), retriever, flagsManager,
            MasterTokenRotationUseCase(dispatchers, MasterTokenRotationRequest(dependencies), MasterCredentialsProvider(properties), EnvironmentMapper()),
            EnvironmentMapper(), UserInfoMapper(json),
        ),
        loginReporter, database, UiLanguageProviderImpl(context),
    )
    private val backendClient = PassportBackendClient(
        OkHttpClient(), BackendRequester(RequestFactory(BackendUrlDispatcher), EnvironmentMapper().toDataEnvironment(Environment.PRODUCTION)),
        MasterCredentials("cid", "csec"), BackendParser, LoginReporter(events),
        AnalyticsHelper(context, IdentifiersProvider(context, ScopeProvider(dispatchers), dispatchers), null, false),
        ContextUtils(context), CommonInfoImpl(context),
    )
    private val authorizer = ModernAccountAuthorizer(
        EnvironmentRouter.Builder().withClient(Environment.PRODUCTION, backendClient).build(),
        saver, properties, database, loginReporter, BackendParser,
        AuthorizeByPasswordUseCase(
            dispatchers, CreateAccountUseCase(dispatchers, saver, database, loginReporter), AuthorizeByPasswordRequest(dependencies),
            AnalyticsReporter(events, flags), properties, EnvironmentMapper(), AuthorizationResultMapper(UserInfoMapper(json)),
        ),
        fetchModernAccount,
        SuggestedLanguageUseCase(dispatchers, UiLanguageProviderImpl(context), SuggestedLanguageRequest(dependencies), LanguageReporter(events, flags), EnvironmentMapper()),
        FetchAndSaveAccountUseCase(dispatchers, fetchModernAccount, saver),
    )
    private val performer = AccountRegisterPerformer(authorizer, PerformerErrorMapper())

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
