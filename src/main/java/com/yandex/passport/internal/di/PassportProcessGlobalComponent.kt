package com.yandex.passport.internal.di

import android.accounts.AccountManager
import android.content.Context
import com.yandex.passport.common.coroutine.CoroutineDispatchers2
import com.yandex.passport.common.coroutine.ScopeProvider
import com.yandex.passport.common.domain.OkHttpRequestUseCase
import com.yandex.passport.common.permission.PermissionChecker
import com.yandex.passport.data.network.GetClientTokenByMasterTokenRequest
import com.yandex.passport.data.network.core.BackendCallDependencies
import com.yandex.passport.data.network.core.BackendReporter
import com.yandex.passport.data.network.core.BackendUrlDispatcher
import com.yandex.passport.data.network.core.MasterTokenTombstoneManager
import com.yandex.passport.data.network.core.RequestFactory
import com.yandex.passport.internal.ContextUtils
import com.yandex.passport.internal.account.CurrentAccountManager
import com.yandex.passport.internal.account.CurrentAccountStorage
import com.yandex.passport.internal.analytics.AnalyticsTrackerWrapper
import com.yandex.passport.internal.core.accounts.AccountManagerHelper
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.core.accounts.AccountsSaver
import com.yandex.passport.internal.core.accounts.AccountsUpdater
import com.yandex.passport.internal.core.accounts.ImmediateAccountsRetriever
import com.yandex.passport.internal.core.tokens.ClientTokenDropper
import com.yandex.passport.internal.core.tokens.ClientTokenDroppingInteractor
import com.yandex.passport.internal.core.tokens.TokenRevoker
import com.yandex.passport.internal.credentials.MasterCredentialsProvider
import com.yandex.passport.internal.database.DatabaseHelper
import com.yandex.passport.internal.features.FeatureFlags
import com.yandex.passport.internal.filter.AccountFilterRepository
import com.yandex.passport.internal.flags.FeatureFlagResolver
import com.yandex.passport.internal.flags.FlagsManager
import com.yandex.passport.internal.flags.experiments.ExperimentsCurrentSession
import com.yandex.passport.internal.flags.experiments.ExperimentsHolder
import com.yandex.passport.internal.flags.experiments.ExperimentsOverrides
import com.yandex.passport.internal.network.mappers.EnvironmentMapper
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.push.PassportPushRegistrationUseCase
import com.yandex.passport.internal.push.PushRegistrationDispatcher
import com.yandex.passport.internal.push.PushSubscriber
import com.yandex.passport.internal.push.PushSubscriptionRequest
import com.yandex.passport.internal.push.PushSubscriptionScheduler
import com.yandex.passport.internal.report.DeviceInfoReporter
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.NetworkReportParams
import com.yandex.passport.internal.report.reporters.LoginReporter2
import com.yandex.passport.internal.storage.PreferenceStorage
import com.yandex.passport.internal.usecase.GetClientTokenUseCase
import io.appmetrica.analytics.IReporterYandex
import okhttp3.OkHttpClient
import com.yandex.passport.internal.analytics.EventReporter as AnalyticsEventReporter

/**
 * The SDK process's object graph, written by hand in place of the Dagger-generated component:
 * each member is made once, on first use, as the modules' providers would make it.
 */
internal class PassportProcessGlobalComponent(
    val context: Context,
    val properties: Properties,
    val reporter: IReporterYandex,
) {
    // Common
    val coroutineDispatchers by lazy { CoroutineDispatchers2() }
    val coroutineScopes by lazy { ScopeProvider(coroutineDispatchers) }
    val contextUtils by lazy { ContextUtils(context) }
    val preferenceStorage by lazy { PreferenceStorage(context) }
    val environmentMapper by lazy { EnvironmentMapper() }
    val permissionChecker by lazy { PermissionChecker(context) }

    // Flags and reports
    private val flagsPreferences by lazy { context.getSharedPreferences("passport_flags", Context.MODE_PRIVATE) }
    val experimentsOverrides by lazy { ExperimentsOverrides(flagsPreferences) }
    val flagsManager by lazy {
        FlagsManager(FeatureFlagResolver(), ExperimentsHolder(flagsPreferences), experimentsOverrides, ExperimentsCurrentSession(flagsPreferences))
    }
    val featureFlags by lazy { FeatureFlags(flagsManager) }
    val eventReporter by lazy {
        EventReporter(DeviceInfoReporter(context, reporter), NetworkReportParams(contextUtils, properties), featureFlags)
    }
    val analyticsEventReporter by lazy { AnalyticsEventReporter(AnalyticsTrackerWrapper(reporter)) }
    val loginReporter by lazy { LoginReporter2(eventReporter, featureFlags) }

    // Network: the backend's host comes from the SDK's host setting (BackendUrlDispatcher).
    /** Backend replies are not reported: the reply fields LoginResultReporter reads are shown by no reply type. */
    private val backendReporter = object : BackendReporter {
        override fun reportResult(request: okhttp3.Request, result: com.yandex.passport.common.network.ApiResult<*, *>) = Unit
    }
    val backendCallDependencies by lazy {
        BackendCallDependencies(coroutineDispatchers, backendReporter, OkHttpRequestUseCase(coroutineDispatchers, OkHttpClient()), RequestFactory(BackendUrlDispatcher))
    }
    val masterCredentialsProvider by lazy { MasterCredentialsProvider(properties) }
    val masterTokenTombstoneManager by lazy { MasterTokenTombstoneManager() }

    // Accounts core
    val accountManagerHelper by lazy { AccountManagerHelper(AccountManager.get(context)) }
    val accountsRetriever by lazy { AccountsRetriever(ImmediateAccountsRetriever(accountManagerHelper)) }
    val accountsSaver by lazy { AccountsSaver(accountManagerHelper) }
    val accountsUpdater by lazy { AccountsUpdater(accountManagerHelper) }
    val currentAccountStorage by lazy { CurrentAccountStorage(context) }
    val currentAccountManager by lazy { CurrentAccountManager(accountsRetriever, currentAccountStorage) }
    val accountFilterRepository by lazy { AccountFilterRepository(accountsRetriever) }
    val databaseHelper by lazy { DatabaseHelper(context) }

    // Push and client tokens
    val pushSubscriber by lazy { PushSubscriber(context) }
    val pushSubscriptionScheduler by lazy {
        PushSubscriptionScheduler(
            context, properties, permissionChecker, flagsManager,
            PushRegistrationDispatcher(
                context, coroutineScopes, coroutineDispatchers,
                PassportPushRegistrationUseCase(
                    coroutineDispatchers, accountsRetriever, pushSubscriber, properties,
                    PushSubscriptionRequest(backendCallDependencies), environmentMapper,
                ),
            ),
        )
    }
    val tokenRevoker by lazy { TokenRevoker(backendCallDependencies, properties, environmentMapper) }
    val clientTokenDroppingInteractor by lazy {
        ClientTokenDroppingInteractor(databaseHelper, analyticsEventReporter, pushSubscriber, pushSubscriptionScheduler)
    }
    val clientTokenDropper by lazy { ClientTokenDropper(databaseHelper, accountsRetriever, clientTokenDroppingInteractor, tokenRevoker) }
    val getClientTokenUseCase by lazy {
        GetClientTokenUseCase(
            coroutineDispatchers, properties, databaseHelper, accountsUpdater,
            GetClientTokenByMasterTokenRequest(backendCallDependencies), databaseHelper, pushSubscriptionScheduler,
            loginReporter, pushSubscriber, environmentMapper,
        )
    }
}
