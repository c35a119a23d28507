package com.yandex.passport.internal.methods.performer

import android.accounts.AccountManager
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.coroutine.CoroutineDispatchers2
import com.yandex.passport.common.domain.OkHttpRequestUseCase
import com.yandex.passport.common.network.ApiResult
import com.yandex.passport.data.network.ConfigRequest
import com.yandex.passport.data.network.GetUserInfoRequest
import com.yandex.passport.data.network.core.BackendCallDependencies
import com.yandex.passport.data.network.core.BackendReporter
import com.yandex.passport.data.network.core.BackendUrlDispatcher
import com.yandex.passport.data.network.core.RequestFactory
import com.yandex.passport.data.network.core.json
import com.yandex.passport.data.network.token.MasterTokenByCodeRequest
import com.yandex.passport.data.network.token.MasterTokenRotationRequest
import com.yandex.passport.internal.ContextUtils
import com.yandex.passport.internal.config.ConfigStorage
import com.yandex.passport.internal.config.ConfigUseCase
import com.yandex.passport.internal.core.accounts.AccountManagerHelper
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.core.accounts.AccountsSaver
import com.yandex.passport.internal.core.accounts.ImmediateAccountsRetriever
import com.yandex.passport.internal.credentials.Credentials2
import com.yandex.passport.internal.credentials.MasterCredentialsProvider
import com.yandex.passport.internal.database.DatabaseHelper
import com.yandex.passport.internal.entities.AuthorizationCode
import com.yandex.passport.internal.features.FeatureFlags
import com.yandex.passport.internal.flags.FeatureFlagResolver
import com.yandex.passport.internal.flags.FlagsManager
import com.yandex.passport.internal.flags.experiments.ExperimentsCurrentSession
import com.yandex.passport.internal.flags.experiments.ExperimentsHolder
import com.yandex.passport.internal.flags.experiments.ExperimentsOverrides
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.methods.performer.error.PerformerErrorMapper
import com.yandex.passport.internal.network.mappers.EnvironmentMapper
import com.yandex.passport.internal.network.mappers.UserInfoMapper
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.report.ErrorReport
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.NetworkReportParams
import com.yandex.passport.internal.report.Reporter
import com.yandex.passport.internal.report.reporters.LoginReporter2
import com.yandex.passport.internal.rotation.MasterTokenRotationUseCase
import com.yandex.passport.internal.ui.lang.UiLanguageProviderImpl
import com.yandex.passport.internal.usecase.EnsureLocationUseCase
import com.yandex.passport.internal.usecase.FetchAndSaveAccountUseCase
import com.yandex.passport.internal.usecase.FetchModernAccountUseCase
import com.yandex.passport.internal.usecase.GetMegaUserInfoUseCase
import com.yandex.passport.internal.usecase.authorize.AuthorizeWithCodeUseCase
import okhttp3.OkHttpClient
import okhttp3.Request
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
    private val dispatchers = CoroutineDispatchers2()
    private val properties = Properties.Builder().addCredentials(Environment.PRODUCTION, "cid", "csec").build()
    private val dependencies = BackendCallDependencies(
        dispatchers, object : BackendReporter { override fun reportResult(request: Request, result: ApiResult<*, *>) = Unit },
        OkHttpRequestUseCase(dispatchers, OkHttpClient()), RequestFactory(BackendUrlDispatcher),
    )
    private val accountManagerHelper = AccountManagerHelper(AccountManager.get(context))
    private val retriever = AccountsRetriever(ImmediateAccountsRetriever(accountManagerHelper))
    private val preferences = context.getSharedPreferences("test-flags", 0)
    private val flags = FlagsManager(FeatureFlagResolver(), ExperimentsHolder(preferences), ExperimentsOverrides(preferences), ExperimentsCurrentSession(preferences))
    private val reporter = object : Reporter {
        override fun reportError(errorReport: ErrorReport) = Unit
        override fun reportEvent(str: String, map: Map<String, String>) = Unit
    }
    private val credentials = MasterCredentialsProvider(properties)
    private val configStorage = ConfigStorage()
    private val fetchAndSave = FetchAndSaveAccountUseCase(
        dispatchers,
        FetchModernAccountUseCase(
            dispatchers,
            GetMegaUserInfoUseCase(
                dispatchers, GetUserInfoRequest(dependencies), retriever, flags,
                MasterTokenRotationUseCase(dispatchers, MasterTokenRotationRequest(dependencies), credentials, EnvironmentMapper()),
                EnvironmentMapper(), UserInfoMapper(json),
            ),
            LoginReporter2(EventReporter(reporter, NetworkReportParams(ContextUtils(context), properties), FeatureFlags(flags)), FeatureFlags(flags)),
            DatabaseHelper(context),
            UiLanguageProviderImpl(context),
        ),
        AccountsSaver(accountManagerHelper),
    )
    private val authorizeByCode = AuthorizeByCodePerformer(
        AuthorizeWithCodeUseCase(
            dispatchers,
            EnsureLocationUseCase(dispatchers, ConfigUseCase(dispatchers, ConfigRequest(dependencies), configStorage, EnvironmentMapper()), configStorage),
            fetchAndSave, MasterTokenByCodeRequest(dependencies), credentials, EnvironmentMapper(),
        ),
        PerformerErrorMapper(),
    )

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
