/*
 * Builds the SDK's whole object graph from three inputs: the context, the host's properties and
 * the host's metrics reporter. Each member is a lazy value that other members read. Shared pieces
 * such as coroutineDispatchers, backendCallDependencies, accountManagerHelper, accountsRetriever,
 * databaseHelper and eventReporter are made once and handed to the use cases, and the use cases
 * are wrapped in performers. methodPerformer gathers the performers into one dispatcher, while
 * screens read their own members or build sub-components from this object. A lazy member may read
 * one declared further down, because it is built on first read. backendReporter is the only member
 * built with the object itself, so it must not read lazy members.
 */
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
import com.yandex.passport.internal.push.PassportPushRegistrationService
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
import com.yandex.passport.internal.push.PushPayloadFactory
import com.yandex.passport.internal.push.PushPayloadStorage
import com.yandex.passport.internal.report.reporters.LegacyEventReporter
import com.yandex.passport.internal.report.reporters.PushReporter2
import com.yandex.passport.internal.methods.performer.OnPushMessageReceivedPerformer
import com.yandex.passport.internal.methods.performer.SilentPushPerformer
import com.yandex.passport.internal.methods.performer.SilentPushPerformer2
import com.yandex.passport.internal.methods.performer.SilentPushPerformer3
import com.yandex.passport.internal.methods.performer.PushFlagPerformer
import com.yandex.passport.internal.methods.performer.PushProviderSupportedPlatformsPerformer
import com.yandex.passport.data.network.GetPush2FaCodeRequest
import com.yandex.passport.internal.methods.performer.SetCurrentAccountPerformer
import com.yandex.passport.internal.usecase.ChallengeUseCase
import com.yandex.passport.internal.usecase.FindMasterAccountUseCase
import com.yandex.passport.data.network.UserActionStateRequest
import com.yandex.passport.internal.usecase.SetCurrentAccountUseCase
import com.yandex.passport.internal.methods.performer.UpdateAvatarPerformer
import com.yandex.passport.internal.usecase.UploadAvatarUseCase
import com.yandex.passport.data.network.TrackIdRequest
import com.yandex.passport.internal.core.accounts.AccountSynchronizer
import com.yandex.passport.internal.methods.performer.UpdatePropertiesPerformer
import com.yandex.passport.internal.properties.AccountStateHolder
import com.yandex.passport.internal.usecase.LimitedUpdatedPropertiesReportUseCase
import com.yandex.passport.internal.report.reporters.UpdatedPropertiesReporter
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.common.analytics.IdentifiersProvider
import com.yandex.passport.internal.common.CommonInfoImpl
import com.yandex.passport.internal.network.BackendParser
import com.yandex.passport.internal.network.client.EnvironmentRouter
import com.yandex.passport.internal.network.client.FrontendClient
import com.yandex.passport.internal.network.client.PassportBackendClient
import com.yandex.passport.internal.network.requester.BackendRequester
import com.yandex.passport.internal.network.mappers.AuthorizationResultMapper
import com.yandex.passport.internal.account.ModernAccountAuthorizer
import com.yandex.passport.internal.usecase.CreateAccountUseCase
import com.yandex.passport.internal.usecase.SuggestedLanguageUseCase
import com.yandex.passport.internal.usecase.authorize.AuthorizeByPasswordUseCase
import com.yandex.passport.data.network.AuthorizeByPasswordRequest
import com.yandex.passport.data.network.SuggestedLanguageRequest
import com.yandex.passport.internal.report.reporters.AnalyticsReporter
import com.yandex.passport.internal.report.reporters.LanguageReporter
import com.yandex.passport.internal.report.reporters.LoginReporter
import com.yandex.passport.internal.report.reporters.UserInfoReporter
import com.yandex.passport.internal.helper.PassportAccountHelper
import com.yandex.passport.internal.methods.performer.LoginPerformer
import com.yandex.passport.internal.methods.performer.AccountRegisterPerformer
import com.yandex.passport.internal.methods.performer.GetPersonProfilePerformer
import com.yandex.passport.internal.methods.performer.MethodPerformer
import com.yandex.passport.internal.image.ImageLoadingClient
import com.yandex.passport.internal.sloth.credentialmanager.CredentialManagerInterface
import com.yandex.passport.internal.sloth.credentialmanager.UnavailableCredentialManager
import io.appmetrica.analytics.IReporterYandex
import okhttp3.OkHttpClient
import com.yandex.passport.common.Clock
import com.yandex.passport.data.network.AcceptDeviceAuthorizationRequest
import com.yandex.passport.data.network.CheckLinkageRequest
import com.yandex.passport.data.network.CompleteStatusRequest
import com.yandex.passport.data.network.ConfigRequest
import com.yandex.passport.data.network.GetAuthorizationCodeRequest
import com.yandex.passport.data.network.GetAuthorizationUrlRequest
import com.yandex.passport.data.network.GetCookieByTokenRequest
import com.yandex.passport.data.network.GetDeviceCodeRequest
import com.yandex.passport.data.network.GetQrLinkRequest
import com.yandex.passport.data.network.GetTrackFromMagicRequest
import com.yandex.passport.data.network.GetTrackPayloadRequest
import com.yandex.passport.data.network.GetUserInfoRequest
import com.yandex.passport.data.network.SendAuthToTrackRequest
import com.yandex.passport.data.network.TryAddPlusDeviceRequest
import com.yandex.passport.data.network.token.MasterTokenByCodeRequest
import com.yandex.passport.data.network.token.MasterTokenByDeviceCodeRequest
import com.yandex.passport.data.network.token.MasterTokenByTrackIdRequest
import com.yandex.passport.data.network.token.MasterTokenForwardByTrackRequest
import com.yandex.passport.data.network.token.MasterTokenRotationRequest
import com.yandex.passport.data.network.token.TokenRepository
import com.yandex.passport.internal.autologin.AutoLoginPerformer
import com.yandex.passport.internal.autologin.AutoLoginUseCase
import com.yandex.passport.internal.badges.AllowedBadgesUseCase
import com.yandex.passport.internal.badges.BadgesForAccountUseCase
import com.yandex.passport.internal.config.ConfigStorage
import com.yandex.passport.internal.config.ConfigUseCase
import com.yandex.passport.internal.core.accounts.AccountRemover
import com.yandex.passport.internal.core.accounts.MemberAccountRepository
import com.yandex.passport.internal.database.auth_cookie.AuthCookieDao
import com.yandex.passport.internal.database.auth_cookie.AuthCookieDaoWrapper
import com.yandex.passport.internal.database.diary.DiaryDao
import com.yandex.passport.internal.database.diary.DiaryDao2
import com.yandex.passport.internal.helper.DeviceAuthorizationHelper
import com.yandex.passport.internal.link_auth.PollingStorage
import com.yandex.passport.internal.methods.performer.AcceptDeviceAuthorizationPerformer
import com.yandex.passport.internal.methods.performer.AccountUpgradeRefusePerformer
import com.yandex.passport.internal.methods.performer.AccountsUpdatePerformer
import com.yandex.passport.internal.methods.performer.AddPlusDeviceMethodPerformer
import com.yandex.passport.internal.methods.performer.AuthByCookiePerformer
import com.yandex.passport.internal.methods.performer.AuthorizationCodeIssuer
import com.yandex.passport.internal.methods.performer.AuthorizeByCodePerformer
import com.yandex.passport.internal.methods.performer.AuthorizeByMasterTokenPerformer
import com.yandex.passport.internal.methods.performer.AuthorizeByTrackIdPerformer
import com.yandex.passport.internal.methods.performer.AuthorizeDevicePerformer
import com.yandex.passport.internal.methods.performer.CheckLinkagePerformer
import com.yandex.passport.internal.methods.performer.ClientTokenDropPerformer
import com.yandex.passport.internal.methods.performer.CookieByTokenPerformer
import com.yandex.passport.internal.methods.performer.DeviceCodeAuthorizePerformer
import com.yandex.passport.internal.methods.performer.ForwardTrackAuthorizePerformer
import com.yandex.passport.internal.methods.performer.GetAccountByMachineReadableLoginPerformer
import com.yandex.passport.internal.methods.performer.GetAccountByNamePerformer
import com.yandex.passport.internal.methods.performer.GetAccountByUidPerformer
import com.yandex.passport.internal.methods.performer.GetAccountsPerformer
import com.yandex.passport.internal.methods.performer.GetAuthCookiePerformer
import com.yandex.passport.internal.methods.performer.GetAuthCookiesPerformer
import com.yandex.passport.internal.methods.performer.GetAuthorizationUrlPerformer
import com.yandex.passport.internal.methods.performer.GetAvailableAccountsPerformer
import com.yandex.passport.internal.methods.performer.GetChildCodeByUidParentPerformer
import com.yandex.passport.internal.methods.performer.GetCodeByCookiePerformer
import com.yandex.passport.internal.methods.performer.GetCodeByUidPerformer
import com.yandex.passport.internal.methods.performer.GetCurrentAccountPerformer
import com.yandex.passport.internal.methods.performer.GetFlagPerformer
import com.yandex.passport.internal.methods.performer.GetLocationIdPerformer
import com.yandex.passport.internal.methods.performer.GetQrLinkPerformer
import com.yandex.passport.internal.methods.performer.GetTokenPerformer
import com.yandex.passport.internal.methods.performer.GetUidByNormalizedLoginPerformer
import com.yandex.passport.internal.methods.performer.GetUserIdUrlPerformer
import com.yandex.passport.internal.methods.performer.LogoutPerformer
import com.yandex.passport.internal.methods.performer.MasterTokenTombstonePerformer
import com.yandex.passport.internal.methods.performer.PushSubscribePerformer
import com.yandex.passport.internal.methods.performer.RemoveAccountPerformer
import com.yandex.passport.internal.methods.performer.SendAuthToTrackPerformer
import com.yandex.passport.internal.methods.performer.SyncPerformer
import com.yandex.passport.internal.methods.performer.TrackMethodPerformer
import com.yandex.passport.internal.methods.performer.TracksPerformer
import com.yandex.passport.internal.methods.performer.UploadDiaryPerformer
import com.yandex.passport.internal.methods.performer.error.PerformerErrorMapper
import com.yandex.passport.internal.methods.performer.ui.AccountUpgradeStatusPerformer
import com.yandex.passport.internal.network.mappers.UserInfoMapper
import com.yandex.passport.internal.provider.LegacyPerformerProvider
import com.yandex.passport.internal.report.diary.ArgumentsRecorder
import com.yandex.passport.internal.report.diary.DiaryEventReporter
import com.yandex.passport.internal.report.diary.DiaryRecorder
import com.yandex.passport.internal.report.diary.DiaryUploader
import com.yandex.passport.internal.report.diary.EntityRecorder
import com.yandex.passport.internal.report.reporters.ExternalAnalyticsReporter
import com.yandex.passport.internal.report.reporters.FeatureReporter
import com.yandex.passport.internal.report.reporters.ModeReporter
import com.yandex.passport.internal.report.reporters.ResultReporter
import com.yandex.passport.internal.report.reporters.UpgraderReporter
import com.yandex.passport.internal.rotation.MasterTokenRotationUseCase
import com.yandex.passport.internal.ui.lang.UiLanguageProviderImpl
import com.yandex.passport.internal.upgrader.AccountUpgradeRefuseUseCase
import com.yandex.passport.internal.upgrader.AccountUpgradeStatusUseCase
import com.yandex.passport.internal.upgrader.UpgradeStatusUpdater
import com.yandex.passport.internal.usecase.AccountsMigrationUseCase
import com.yandex.passport.internal.usecase.AuthorizeByMasterTokenUseCase
import com.yandex.passport.internal.usecase.EnsureLocationUseCase
import com.yandex.passport.internal.usecase.FetchAndSaveAccountUseCase
import com.yandex.passport.internal.usecase.FetchModernAccountUseCase
import com.yandex.passport.internal.usecase.GetAccountUseCase
import com.yandex.passport.internal.usecase.GetAuthorizationUrlUseCase
import com.yandex.passport.internal.usecase.GetMegaUserInfoUseCase
import com.yandex.passport.internal.usecase.LogoutUseCase
import com.yandex.passport.internal.usecase.TryAddPlusDeviceUseCase
import com.yandex.passport.internal.usecase.authorize.AuthByCookieUseCase
import com.yandex.passport.internal.usecase.authorize.AuthorizeWithCodeUseCase
import com.yandex.passport.internal.usecase.authorize.AuthorizeWithDeviceCodeUseCase
import com.yandex.passport.internal.usecase.authorize.GetMasterTokenByQrLinkUseCase
import com.yandex.passport.internal.usecase.authorize.GetMasterTokenForwardByTrackUseCase
import com.yandex.passport.internal.usecase.ui.LoadAccountsUseCase
import com.yandex.passport.internal.usecase.ui.RemoveAccountUseCase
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
    /**
     * One ScopeProvider over the same dispatchers. PushRegistrationDispatcher and each environment
     * client's IdentifiersProvider are given this instance.
     */
    val coroutineScopes by lazy { ScopeProvider(coroutineDispatchers) }
    val contextUtils by lazy { ContextUtils(context) }
    /**
     * One PreferenceStorage is handed to the legacy performers, auto-login, the accounts migration
     * of logout, and PassportAccountHelper, so they all hold the same instance.
     */
    val preferenceStorage by lazy { PreferenceStorage(context) }
    /**
     * Turns an SDK Environment into the data layer's environment. Many request-building members
     * take this one instance; for example, TokenRevoker maps the account's environment with it
     * before asking requestFactory for a base url.
     */
    val environmentMapper by lazy { EnvironmentMapper() }
    val permissionChecker by lazy { PermissionChecker(context) }

    // Flags and reports
    private val flagsPreferences by lazy { context.getSharedPreferences("passport_flags", Context.MODE_PRIVATE) }
    /**
     * The overrides, ExperimentsHolder and ExperimentsCurrentSession all get the same
     * passport_flags preferences. The overrides instance is also handed to
     * legacyPerformerProvider.
     */
    val experimentsOverrides by lazy { ExperimentsOverrides(flagsPreferences) }
    val flagsManager by lazy {
        FlagsManager(FeatureFlagResolver(), ExperimentsHolder(flagsPreferences), experimentsOverrides, ExperimentsCurrentSession(flagsPreferences))
    }
    val featureFlags by lazy { FeatureFlags(flagsManager) }
    /**
     * The reporter wrappers below (LoginReporter2, ResultReporter, DiaryEventReporter,
     * LegacyEventReporter, UpdatedPropertiesReporter and others) all wrap this one instance.
     */
    val eventReporter by lazy {
        EventReporter(DeviceInfoReporter(context, reporter), NetworkReportParams(contextUtils, properties), featureFlags)
    }
    /**
     * analyticsEventReporter and statefulReporter each wrap the host's reporter in their own
     * AnalyticsTrackerWrapper. The first is handed to token dropping, logout, account removal, the
     * current-account change and the web-view sign-in model.
     */
    val analyticsEventReporter by lazy { AnalyticsEventReporter(AnalyticsTrackerWrapper(reporter)) }
    val statefulReporter by lazy { com.yandex.passport.internal.analytics.DomikStatefulReporter(AnalyticsTrackerWrapper(reporter)) }
    /**
     * LoginReporter2 is shared by the client-token, account-fetch, account-creation and track
     * sign-in use cases. Each environment's backend client gets a separate LoginReporter instead.
     */
    val loginReporter by lazy { LoginReporter2(eventReporter, featureFlags) }

    // Network: the backend's host comes from the SDK's host setting (BackendUrlDispatcher).
    /** Backend replies are not reported: the reply fields LoginResultReporter reads are shown by no reply type. */
    private val backendReporter = object : BackendReporter {
        // Every result, success or error, is dropped here. This member is built with the object,
        // not lazily, and reads nothing else, so declaration order cannot break it.
        override fun reportResult(request: okhttp3.Request, result: com.yandex.passport.common.network.ApiResult<*, *>) = Unit
    }
    /**
     * Every request object built from this shares these dispatchers, one OkHttpClient through
     * OkHttpRequestUseCase, and a RequestFactory over the BackendUrlDispatcher object.
     * environmentRouter's requesters and urlDispatcher use that same object. For example,
     * TokenRevoker takes requestFactory's base url for the account's data environment and appends
     * the path segments 1 / token / revoke.
     */
    val backendCallDependencies by lazy {
        BackendCallDependencies(coroutineDispatchers, backendReporter, OkHttpRequestUseCase(coroutineDispatchers, OkHttpClient()), RequestFactory(BackendUrlDispatcher))
    }
    /**
     * MasterCredentialsProvider looks up properties on each call and throws
     * AccountNotFoundException for an environment the host gave no credentials. A member that asks
     * it about such an environment gets that exception at the call. environmentRouter is the only
     * member here that asks while it is being built.
     */
    val masterCredentialsProvider by lazy { MasterCredentialsProvider(properties) }
    /**
     * isMasterTokenValidPerformer is the only member here that takes this manager.
     */
    val masterTokenTombstoneManager by lazy { MasterTokenTombstoneManager() }

    // Accounts core
    val accountManagerHelper by lazy { AccountManagerHelper(AccountManager.get(context)) }
    /**
     * Reads go through ImmediateAccountsRetriever, which builds a new AccountsSnapshot from
     * accountManagerHelper.getAccountRows() on the calling thread each time it retrieves. The
     * saver and updater below write through the same helper's saveAccountRow.
     */
    val accountsRetriever by lazy { AccountsRetriever(ImmediateAccountsRetriever(accountManagerHelper)) }
    /**
     * AccountsSaver stores the row under UidCodecs.encode(account.uid) and returns the same
     * account. fetchAndSaveAccountUseCase, syncPerformer, accountSynchronizer, the master-token
     * sign-in, modernAccountAuthorizer and createAccountUseCase all hold this one instance.
     */
    val accountsSaver by lazy { AccountsSaver(accountManagerHelper) }
    /**
     * AccountsUpdater rewrites a stored row in place. It can write stash values (a null value
     * removes its key), set the master token to null through onClientTokenNotFound, or append
     * "-corrupted" to the token: "abc" becomes "abc-corrupted", and a missing token stays null.
     */
    val accountsUpdater by lazy { AccountsUpdater(accountManagerHelper) }
    /**
     * One CurrentAccountStorage is held by currentAccountManager, logout, account removal and
     * setCurrentAccountUseCase.
     */
    val currentAccountStorage by lazy { CurrentAccountStorage(context) }
    val currentAccountManager by lazy { CurrentAccountManager(accountsRetriever, currentAccountStorage) }
    val accountFilterRepository by lazy { AccountFilterRepository(accountsRetriever) }
    val loadAccountsUseCase by lazy { LoadAccountsUseCase(coroutineDispatchers, accountsRetriever, accountFilterRepository) }
    /**
     * One DatabaseHelper for passport.db, at version 1 with an onUpgrade that does nothing. It is
     * the open helper for client tokens, tracks, members, auth cookies and the diary. onCreate
     * makes only the tokens table; the others come from CREATE TABLE IF NOT EXISTS on first use.
     */
    val databaseHelper by lazy { DatabaseHelper(context) }

    // Push and client tokens
    val pushSubscriber by lazy { PushSubscriber(context) }
    /** Also handed to the push registration service, which the system creates. */
    val passportPushRegistrationUseCase by lazy {
        // The also block puts this use case into PassportPushRegistrationService.useCase only when
        // this member is first read. That happens directly, or through pushSubscriptionScheduler,
        // which building methodPerformer reaches via dropTokenPerformer and getTokenPerformer.
        // Until then the service's field holds whatever it held before.
        PassportPushRegistrationUseCase(
            coroutineDispatchers, accountsRetriever, pushSubscriber, properties, PushSubscriptionRequest(backendCallDependencies), environmentMapper,
        ).also { PassportPushRegistrationService.useCase = it }
    }
    val pushSubscriptionScheduler by lazy {
        // The scheduler holds one PushRegistrationDispatcher built over coroutineScopes and the
        // registration use case. The dropping interactor, getClientTokenUseCase and the push-token
        // and supported-platforms performers all share this scheduler.
        PushSubscriptionScheduler(
            context, properties, permissionChecker, flagsManager,
            PushRegistrationDispatcher(
                context, coroutineScopes, coroutineDispatchers,
                passportPushRegistrationUseCase,
            ),
        )
    }
    /**
     * TokenRevoker posts the token as master_token or access_token, together with the host's
     * client id and secret for the account's environment. With no credentials it returns a failed
     * Result instead of throwing. For an account with no master token it returns success without a
     * request. clientTokenDropper and AccountRemover share this instance.
     */
    val tokenRevoker by lazy { TokenRevoker(backendCallDependencies, properties, environmentMapper) }
    val clientTokenDroppingInteractor by lazy {
        // The interactor and the dropper share databaseHelper. In it, deleteClientToken drops all
        // of a uid's client tokens, and deleteClientTokenByValue drops one token whichever account
        // holds it.
        ClientTokenDroppingInteractor(databaseHelper, analyticsEventReporter, pushSubscriber, pushSubscriptionScheduler)
    }
    val clientTokenDropper by lazy { ClientTokenDropper(databaseHelper, accountsRetriever, clientTokenDroppingInteractor, tokenRevoker) }
    val getClientTokenUseCase by lazy {
        // databaseHelper fills two parameters here, and both reach the same tokens table. There,
        // insertClientInfo replaces any token already stored for the same uid and client id,
        // through CONFLICT_REPLACE on that primary key.
        GetClientTokenUseCase(
            coroutineDispatchers, properties, databaseHelper, accountsUpdater,
            GetClientTokenByMasterTokenRequest(backendCallDependencies), databaseHelper, pushSubscriptionScheduler,
            loginReporter, pushSubscriber, environmentMapper,
        )
    }

    // Sign-in
    val performerErrorMapper by lazy { PerformerErrorMapper() }
    /**
     * One ConfigStorage is handed to both ConfigUseCase and EnsureLocationUseCase, so both hold
     * the same stored config. ensureLocationUseCase is then shared by the code, device-code,
     * forward-track, QR-link and cookie sign-ins.
     */
    private val configStorage by lazy { ConfigStorage() }
    val ensureLocationUseCase by lazy {
        EnsureLocationUseCase(coroutineDispatchers, ConfigUseCase(coroutineDispatchers, ConfigRequest(backendCallDependencies), configStorage, environmentMapper), configStorage)
    }
    val fetchModernAccountUseCase by lazy {
        // GetMegaUserInfoUseCase and its MasterTokenRotationUseCase are built inside this member
        // and reached only through it. uiLanguageProvider is declared further down, which works
        // because it is lazy too.
        FetchModernAccountUseCase(
            coroutineDispatchers,
            GetMegaUserInfoUseCase(
                coroutineDispatchers, GetUserInfoRequest(backendCallDependencies), accountsRetriever, flagsManager,
                MasterTokenRotationUseCase(coroutineDispatchers, MasterTokenRotationRequest(backendCallDependencies), masterCredentialsProvider, environmentMapper),
                environmentMapper, UserInfoMapper(com.yandex.passport.data.network.core.json),
            ),
            loginReporter, databaseHelper, uiLanguageProvider,
        )
    }
    /**
     * The code, device-code, forward-track, QR-link and cookie sign-ins and
     * slothAuthorizeByTrackUseCase share this instance, built over fetchModernAccountUseCase and
     * accountsSaver.
     */
    val fetchAndSaveAccountUseCase by lazy { FetchAndSaveAccountUseCase(coroutineDispatchers, fetchModernAccountUseCase, accountsSaver) }
    val deviceAuthorizationHelper by lazy {
        // One helper, shared by the device-code and accept-device-authorization performers.
        DeviceAuthorizationHelper(GetDeviceCodeRequest(backendCallDependencies), AcceptDeviceAuthorizationRequest(backendCallDependencies), accountsRetriever, masterCredentialsProvider, environmentMapper)
    }
    private val authorizationCodeIssuer by lazy {
        // Shared by getCodeByUid and getChildCodeByUidParentPerformer.
        AuthorizationCodeIssuer(accountsRetriever, GetAuthorizationCodeRequest(backendCallDependencies), masterCredentialsProvider, environmentMapper, performerErrorMapper)
    }
    val uiLanguageProvider by lazy { UiLanguageProviderImpl(context) }
    val getAuthorizationUrlUseCase by lazy {
        // Shared by getAuthorizationUrlPerformer, getUserIdUrlPerformer and passportAccountHelper.
        GetAuthorizationUrlUseCase(coroutineDispatchers, accountsRetriever, GetAuthorizationUrlRequest(backendCallDependencies), environmentMapper)
    }
    /**
     * AuthCookieDao opens databaseHelper's writable database on its first call and makes
     * auth_cookies there. The wrapper moves every call to dispatchers.io. The cookie-by-token,
     * get-cookie and get-cookies performers share this one wrapper.
     */
    val authCookieDaoWrapper by lazy { AuthCookieDaoWrapper(AuthCookieDao(databaseHelper), coroutineDispatchers) }
    private val diaryEventReporter by lazy { DiaryEventReporter(eventReporter) }
    /**
     * EntityRecorder and ArgumentsRecorder each get their own DiaryDao2 over the same helper. Each
     * DAO opens the database and runs DiaryTables.create on its own first use, which IF NOT EXISTS
     * keeps harmless. insertEntry returns the row id that arguments store as entry_id.
     */
    val diaryRecorder by lazy {
        DiaryRecorder(
            flagsManager, Clock(), EntityRecorder(DiaryDao2(databaseHelper), diaryEventReporter),
            ArgumentsRecorder(DiaryDao(databaseHelper), DiaryDao2(databaseHelper), diaryEventReporter), coroutineDispatchers,
        )
    }
    /**
     * One updater, with its own Clock, shared by the upgrade-status and upgrade-refuse use cases.
     * Both reach accountsUpdater through it.
     */
    private val upgradeStatusUpdater by lazy { UpgradeStatusUpdater(accountsUpdater, Clock()) }

    // The methods' performers, under the names MethodPerformer takes them
    val legacyPerformerProvider by lazy {
        // Besides the shared retriever, updater, dropper and database, the legacy performers get
        // the raw accountManagerHelper and experimentsOverrides.
        LegacyPerformerProvider(context, accountsRetriever, accountsUpdater, accountManagerHelper, clientTokenDropper, databaseHelper, preferenceStorage, experimentsOverrides)
    }
    val getAccountsListPerformer by lazy { GetAccountsPerformer(accountsRetriever, accountFilterRepository) }
    val getAccountByUidPerformer by lazy { GetAccountByUidPerformer(accountsRetriever) }
    val getAccountByNamePerformer by lazy { GetAccountByNamePerformer(accountsRetriever) }
    val getAccountByMachineReadableLoginPerformer by lazy { GetAccountByMachineReadableLoginPerformer(accountsRetriever) }
    val getUidByNormalizedLoginPerformer by lazy { GetUidByNormalizedLoginPerformer(accountsRetriever) }
    val getAvailableAccountsPerformer by lazy { GetAvailableAccountsPerformer(accountsRetriever, accountFilterRepository) }
    val getCurrentAccountPerformer by lazy { GetCurrentAccountPerformer(currentAccountManager) }
    val getTokenPerformer by lazy { GetTokenPerformer(accountsRetriever, getClientTokenUseCase) }
    val dropTokenPerformer by lazy { ClientTokenDropPerformer(clientTokenDropper) }
    /**
     * logoutUseCase and removeAccountUseCase are declared near the end; lazy makes that order
     * work.
     */
    val logoutPerformer by lazy { LogoutPerformer(logoutUseCase) }
    val removeAccountPerformer by lazy { RemoveAccountPerformer(accountsRetriever, removeAccountUseCase) }
    val corruptMasterTokenPerformer by lazy { AccountsUpdatePerformer(accountsRetriever, accountsUpdater) }
    val syncPerformer by lazy { SyncPerformer(accountsRetriever, fetchModernAccountUseCase, accountsSaver) }
    val onNewPushTokenPerformer by lazy { PushSubscribePerformer(pushSubscriptionScheduler) }
    val isMasterTokenValidPerformer by lazy { MasterTokenTombstonePerformer(accountsRetriever, masterTokenTombstoneManager) }
    /**
     * Each ResultReporter(eventReporter, featureFlags) is a separate instance. getQrLinkPerformer,
     * trackFromMagicPerformer and authByQrLinkPerformer each build their own.
     */
    val getQrLinkPerformer by lazy { GetQrLinkPerformer(GetQrLinkRequest(backendCallDependencies), performerErrorMapper, ResultReporter(eventReporter, featureFlags), environmentMapper) }
    val getLocationIdPerformer by lazy { GetLocationIdPerformer(GetAccountUseCase(coroutineDispatchers, accountsRetriever)) }
    /**
     * A GetFlagPerformer over the same flagsManager that the push, diary and auto-login members
     * read.
     */
    val flagCredentialManagerPerformer by lazy { GetFlagPerformer(flagsManager) }
    /**
     * The uploader gets a new DiaryDao and DiaryDao2, separate from diaryRecorder's but over the
     * same helper and tables, so its counts and entries cover what the recorder stored.
     */
    val uploadDiaryPerformer by lazy {
        UploadDiaryPerformer(DiaryUploader(coroutineDispatchers, DiaryDao(databaseHelper), DiaryDao2(databaseHelper), diaryEventReporter))
    }
    val getAccountUpgradeStatus by lazy {
        // CompleteStatusRequest, UpgraderReporter and the status use case are made for this
        // performer only. performerErrorMapper is the one shared instance, here as in every member
        // that takes it.
        AccountUpgradeStatusPerformer(
            AccountUpgradeStatusUseCase(
                coroutineDispatchers, accountsRetriever, CompleteStatusRequest(backendCallDependencies), contextUtils,
                upgradeStatusUpdater, UpgraderReporter(eventReporter, featureFlags), environmentMapper,
            ),
            performerErrorMapper,
        )
    }
    val onAccountUpgradeDeclined by lazy { AccountUpgradeRefusePerformer(AccountUpgradeRefuseUseCase(coroutineDispatchers, accountsRetriever, upgradeStatusUpdater)) }
    val autoLoginPerformer by lazy {
        // AutoLoginUseCase gets the shared getClientTokenUseCase and preferenceStorage, plus badge
        // use cases made just for it.
        AutoLoginPerformer(
            accountsRetriever, accountFilterRepository,
            AutoLoginUseCase(
                coroutineDispatchers, preferenceStorage, properties, ModeReporter(eventReporter, featureFlags), accountsRetriever,
                AllowedBadgesUseCase(coroutineDispatchers), BadgesForAccountUseCase(coroutineDispatchers), getClientTokenUseCase,
            ),
            performerErrorMapper,
        )
    }
    val getAuthorizationUrlPerformer by lazy {
        GetAuthorizationUrlPerformer(getAuthorizationUrlUseCase, performerErrorMapper, uiLanguageProvider, ExternalAnalyticsReporter(eventReporter, featureFlags))
    }
    val getUserIdUrlPerformer by lazy { GetUserIdUrlPerformer(getAuthorizationUrlUseCase, performerErrorMapper, uiLanguageProvider) }
    val tryAddPlusDevicePerformer by lazy {
        AddPlusDeviceMethodPerformer(
            TryAddPlusDeviceUseCase(coroutineDispatchers, TryAddPlusDeviceRequest(backendCallDependencies), accountsRetriever, environmentMapper, FeatureReporter(eventReporter, featureFlags)),
            performerErrorMapper,
        )
    }
    val getLinkageStatePerformer by lazy {
        CheckLinkagePerformer(CheckLinkageRequest(backendCallDependencies), performerErrorMapper, accountsRetriever, masterCredentialsProvider, environmentMapper)
    }
    /**
     * Each request object here is built inline for one member; what they share is
     * backendCallDependencies under them. For example, GetAuthorizationCodeRequest is built twice,
     * for authorizationCodeIssuer and for getCodeByCookiePerformer.
     */
    val getTrackPayloadPerformer by lazy { TracksPerformer(accountsRetriever, GetTrackPayloadRequest(backendCallDependencies), performerErrorMapper, environmentMapper) }
    val trackFromMagicPerformer by lazy {
        // PollingStorage gets its own Clock, and TrackMethodPerformer is its only holder.
        TrackMethodPerformer(
            GetTrackFromMagicRequest(backendCallDependencies), performerErrorMapper, PollingStorage(context, Clock()),
            ResultReporter(eventReporter, featureFlags), environmentMapper,
        )
    }
    val updateAuthCookiePerformer by lazy {
        CookieByTokenPerformer(accountsRetriever, GetCookieByTokenRequest(backendCallDependencies), authCookieDaoWrapper, performerErrorMapper, environmentMapper)
    }
    val getAuthCookiePerformer by lazy { GetAuthCookiePerformer(authCookieDaoWrapper, performerErrorMapper) }
    val getInvalidateCookiesAndDeleteAuthCookiesPerformer by lazy { GetAuthCookiesPerformer(authCookieDaoWrapper, performerErrorMapper) }
    val addAccountPerformer by lazy {
        // The master-token sign-in: AuthorizeByMasterTokenUseCase is built directly over
        // fetchModernAccountUseCase and accountsSaver rather than over fetchAndSaveAccountUseCase.
        AuthorizeByMasterTokenPerformer(AuthorizeByMasterTokenUseCase(coroutineDispatchers, fetchModernAccountUseCase, accountsSaver), performerErrorMapper)
    }
    val authorizeByCodePerformer by lazy {
        // The code and device-code sign-ins differ in the token request they take. They also
        // differ in the position of environmentMapper and masterCredentialsProvider, which follows
        // each use case's constructor.
        AuthorizeByCodePerformer(
            AuthorizeWithCodeUseCase(coroutineDispatchers, ensureLocationUseCase, fetchAndSaveAccountUseCase, MasterTokenByCodeRequest(backendCallDependencies), masterCredentialsProvider, environmentMapper),
            performerErrorMapper,
        )
    }
    val authorizeByDeviceCodePerformer by lazy {
        DeviceCodeAuthorizePerformer(
            AuthorizeWithDeviceCodeUseCase(coroutineDispatchers, ensureLocationUseCase, fetchAndSaveAccountUseCase, MasterTokenByDeviceCodeRequest(backendCallDependencies), environmentMapper, masterCredentialsProvider),
            performerErrorMapper,
        )
    }
    val authorizeByForwardTrackPerformer by lazy {
        // This performer and slothAuthorizeByTrackUseCase each build their own
        // GetMasterTokenForwardByTrackUseCase from identical arguments.
        ForwardTrackAuthorizePerformer(
            GetMasterTokenForwardByTrackUseCase(
                coroutineDispatchers, ensureLocationUseCase, fetchAndSaveAccountUseCase, MasterTokenForwardByTrackRequest(backendCallDependencies),
                loginReporter, masterCredentialsProvider, environmentMapper,
            ),
            performerErrorMapper,
        )
    }
    val authByQrLinkPerformer by lazy {
        AuthorizeByTrackIdPerformer(
            GetMasterTokenByQrLinkUseCase(
                coroutineDispatchers, ensureLocationUseCase, fetchAndSaveAccountUseCase, MasterTokenByTrackIdRequest(backendCallDependencies),
                loginReporter, environmentMapper, masterCredentialsProvider,
            ),
            performerErrorMapper, ResultReporter(eventReporter, featureFlags),
        )
    }
    val authorizeByCookiePerformer by lazy {
        // authByCookieUseCase is declared further down and shared with the web-view sign-in model.
        AuthByCookiePerformer(authByCookieUseCase, performerErrorMapper)
    }
    val getDeviceCodePerformer by lazy { AuthorizeDevicePerformer(deviceAuthorizationHelper, performerErrorMapper) }
    val acceptDeviceAuthorizationPerformer by lazy { AcceptDeviceAuthorizationPerformer(deviceAuthorizationHelper, performerErrorMapper) }
    val sendAuthToTrackPerformer by lazy { SendAuthToTrackPerformer(accountsRetriever, SendAuthToTrackRequest(backendCallDependencies), environmentMapper, performerErrorMapper) }
    /**
     * Built straight over GetAuthorizationCodeRequest rather than authorizationCodeIssuer, and
     * takes no accountsRetriever.
     */
    val getCodeByCookiePerformer by lazy { GetCodeByCookiePerformer(GetAuthorizationCodeRequest(backendCallDependencies), masterCredentialsProvider, environmentMapper, performerErrorMapper) }
    val getCodeByUid by lazy { GetCodeByUidPerformer(authorizationCodeIssuer) }
    val getChildCodeByUidParentPerformer by lazy { GetChildCodeByUidParentPerformer(authorizationCodeIssuer) }

    // Pushes
    private val pushPayloadFactory by lazy { PushPayloadFactory() }
    /**
     * The payload factory and storage are shared by the received, get-saved and delete-saved push
     * performers, so all three work on one PushPayloadStorage instance.
     */
    private val pushPayloadStorage by lazy { PushPayloadStorage(context) }
    /**
     * Shared by the four push performers below.
     */
    private val legacyEventReporter by lazy { LegacyEventReporter(eventReporter) }
    val onPushMessageReceivedPerformer by lazy {
        OnPushMessageReceivedPerformer(flagsManager, accountsRetriever, pushPayloadFactory, pushPayloadStorage, PushReporter2(eventReporter, featureFlags), legacyEventReporter)
    }
    val getPushCodePerformer by lazy { SilentPushPerformer(accountsRetriever, GetPush2FaCodeRequest(backendCallDependencies), environmentMapper, legacyEventReporter) }
    val getSavedPushPayloadPerformer by lazy { SilentPushPerformer2(flagsManager, pushPayloadFactory, pushPayloadStorage, legacyEventReporter) }
    val deleteSavedPushPayloadPerformer by lazy { SilentPushPerformer3(pushPayloadFactory, pushPayloadStorage, legacyEventReporter) }
    val getSilentPushConfigPerformer by lazy { PushFlagPerformer(flagsManager) }
    val pushProviderSupportedPlatformsPerformer by lazy { PushProviderSupportedPlatformsPerformer(pushSubscriber, pushSubscriptionScheduler) }

    // Current account, avatar and the host's properties
    val setCurrentAccountPerformer by lazy {
        // challengeUseCase and setCurrentAccountUseCase are both declared further down, which lazy
        // allows.
        SetCurrentAccountPerformer(
            challengeUseCase,
            currentAccountManager,
            setCurrentAccountUseCase,
        )
    }
    /**
     * Built over the same fetch use case and saver as syncPerformer, and shared by the avatar
     * upload and PassportAccountHelper.
     */
    val accountSynchronizer by lazy { AccountSynchronizer(accountsRetriever, fetchModernAccountUseCase, accountsSaver) }
    val updateAvatarPerformer by lazy {
        UpdateAvatarPerformer(
            UploadAvatarUseCase(context, coroutineDispatchers, TrackIdRequest(backendCallDependencies), accountsRetriever, accountSynchronizer, environmentMapper),
            performerErrorMapper,
        )
    }
    val updatePropertiesPerformer by lazy {
        // This local reporter shadows the class's IReporterYandex property for the rest of the
        // block. The one UpdatedPropertiesReporter goes both to the limited report use case and to
        // the performer.
        val reporter = UpdatedPropertiesReporter(eventReporter)
        UpdatePropertiesPerformer(AccountStateHolder(properties), LimitedUpdatedPropertiesReportUseCase(coroutineDispatchers, reporter), reporter)
    }

    // The backend clients of each environment the host gave credentials for, and the sign-ins over them
    val environmentRouter by lazy {
        // Environments are visited in Environment.values() order, keeping those whose
        // properties.getCredentials is non-null. MasterCredentialsProvider does the same lookup
        // and throws only on null, so masterCredentialsProvider[environment] finds each
        // environment kept. With credentials for one environment, the router gets one backend
        // client and one frontend config; with none, build() runs on a builder with nothing added.
        // The accumulator passed to each next step is what withConfig returns.
        Environment.values().filter { properties.getCredentials(it) != null }.fold(EnvironmentRouter.Builder()) { builder, environment ->
            val dataEnvironment = environmentMapper.toDataEnvironment(environment)
            // Each environment's client gets its own OkHttpClient, a BackendRequester over a new
            // RequestFactory for its data environment, a LoginReporter and an AnalyticsHelper.
            // Only the BackendUrlDispatcher object is shared with backendCallDependencies.
            builder.withClient(
                environment,
                PassportBackendClient(
                    OkHttpClient(), BackendRequester(RequestFactory(BackendUrlDispatcher), dataEnvironment), masterCredentialsProvider[environment],
                    BackendParser, LoginReporter(eventReporter),
                    AnalyticsHelper(context, IdentifiersProvider(context, coroutineScopes, coroutineDispatchers), null, false), contextUtils, CommonInfoImpl(context),
                ),
            ).withConfig(environment, FrontendClient(BackendUrlDispatcher.getUrl(dataEnvironment, null)))
        }.build()
    }
    /**
     * createAccountUseCase and authorizationResultMapper are each handed to both the password
     * sign-in and domikLoginHelper.
     */
    private val createAccountUseCase by lazy { CreateAccountUseCase(coroutineDispatchers, accountsSaver, databaseHelper, loginReporter) }
    private val authorizationResultMapper by lazy { AuthorizationResultMapper(UserInfoMapper(com.yandex.passport.data.network.core.json)) }
    val modernAccountAuthorizer by lazy {
        // The first read of this member builds environmentRouter, and with it every environment
        // client. The raw-JSON and user-credentials performers share this instance.
        ModernAccountAuthorizer(
            environmentRouter, accountsSaver, properties, databaseHelper, loginReporter, BackendParser,
            AuthorizeByPasswordUseCase(
                coroutineDispatchers, createAccountUseCase,
                AuthorizeByPasswordRequest(backendCallDependencies), AnalyticsReporter(eventReporter, featureFlags), properties, environmentMapper,
                authorizationResultMapper,
            ),
            fetchModernAccountUseCase,
            suggestedLanguageUseCase,
            fetchAndSaveAccountUseCase,
        )
    }
    // The sign-in host's track sign-in (ui/domik)
    val domikLoginHelper by lazy {
        // The domik track sign-in uses its own AuthorizeByTrackRequest, but the shared account
        // creation and result mapper.
        com.yandex.passport.internal.helper.DomikLoginHelper(
            masterCredentialsProvider, com.yandex.passport.data.network.AuthorizeByTrackRequest(backendCallDependencies),
            createAccountUseCase, environmentMapper, authorizationResultMapper,
        )
    }
    val authorizeByRawJsonPerformer by lazy { LoginPerformer(modernAccountAuthorizer) }
    val authorizeByUserCredentialsPerformer by lazy { AccountRegisterPerformer(modernAccountAuthorizer, performerErrorMapper) }
    val getPersonProfilePerformer by lazy {
        // Reaches environmentRouter through passportAccountHelper, so building this performer
        // builds the router too.
        GetPersonProfilePerformer(passportAccountHelper, performerErrorMapper)
    }
    val suggestedLanguageUseCase by lazy {
        // Shares uiLanguageProvider with fetchModernAccountUseCase and the url performers;
        // modernAccountAuthorizer reads it.
        SuggestedLanguageUseCase(coroutineDispatchers, uiLanguageProvider, SuggestedLanguageRequest(backendCallDependencies), LanguageReporter(eventReporter, featureFlags), environmentMapper)
    }
    val passportAccountHelper by lazy {
        PassportAccountHelper(
            accountsRetriever, environmentRouter, accountSynchronizer, preferenceStorage, Clock(), contextUtils, UserInfoReporter(eventReporter), getAuthorizationUrlUseCase,
        )
    }

    /** The dispatcher of the methods that come through the SDK's content provider. */
    val methodPerformer by lazy {
        // The arguments are positional and must follow MethodPerformer's constructor order.
        // Passing them reads every listed performer member, so the first read of methodPerformer
        // builds each of them and everything they read. That includes environmentRouter, the diary
        // DAOs, and the push registration use case together with the service's useCase field.
        MethodPerformer(
            legacyPerformerProvider, diaryRecorder, getAccountUpgradeStatus, getCodeByUid, onAccountUpgradeDeclined,
            logoutPerformer, syncPerformer, corruptMasterTokenPerformer, dropTokenPerformer, removeAccountPerformer,
            getPersonProfilePerformer, setCurrentAccountPerformer, getUidByNormalizedLoginPerformer, authorizeByRawJsonPerformer,
            authorizeByUserCredentialsPerformer, sendAuthToTrackPerformer, getCodeByCookiePerformer,
            authorizeByForwardTrackPerformer, getDeviceCodePerformer, authorizeByDeviceCodePerformer, authorizeByCookiePerformer,
            authorizeByCodePerformer, updateAvatarPerformer, uploadDiaryPerformer, getAccountsListPerformer,
            getAccountByUidPerformer, getAccountByNamePerformer, getCurrentAccountPerformer,
            getAccountByMachineReadableLoginPerformer, isMasterTokenValidPerformer, acceptDeviceAuthorizationPerformer,
            getTokenPerformer, addAccountPerformer, getChildCodeByUidParentPerformer, autoLoginPerformer,
            getLinkageStatePerformer, getTrackPayloadPerformer, getQrLinkPerformer, authByQrLinkPerformer,
            trackFromMagicPerformer, updateAuthCookiePerformer, getAuthCookiePerformer,
            getInvalidateCookiesAndDeleteAuthCookiesPerformer, getLocationIdPerformer, flagCredentialManagerPerformer,
            updatePropertiesPerformer, onPushMessageReceivedPerformer, onNewPushTokenPerformer, getPushCodePerformer,
            getSilentPushConfigPerformer, getSavedPushPayloadPerformer, deleteSavedPushPayloadPerformer,
            tryAddPlusDevicePerformer, getAvailableAccountsPerformer, pushProviderSupportedPlatformsPerformer,
            getAuthorizationUrlPerformer, getUserIdUrlPerformer,
        )
    }

    // Screens
    val imageLoadingClient by lazy { ImageLoadingClient(OkHttpClient()) }
    /**
     * UnavailableCredentialManager is the only credential manager this graph provides.
     */
    val credentialManagerInterface: CredentialManagerInterface by lazy { UnavailableCredentialManager() }

    // router: the service's url for the bear page of a child account (LoginRouterActivity)
    val urlDispatcher: com.yandex.passport.data.network.core.BaseBackendUrlDispatcher by lazy { BackendUrlDispatcher }

    // logout: the logout screen's sheet and its logout view model (ui/challenge/logout)
    val memberAccountRepository by lazy { MemberAccountRepository() }
    val findMasterAccountUseCase by lazy { FindMasterAccountUseCase(coroutineDispatchers, accountsRetriever) }
    val logoutUseCase by lazy {
        // LogoutUseCase gets its own AccountsMigrationUseCase over preferenceStorage, plus
        // memberAccountRepository. From a snapshot, that repository picks the accounts whose
        // commonUid equals the given one, so two accounts sharing a common uid are both returned.
        LogoutUseCase(
            coroutineDispatchers, accountsRetriever, clientTokenDroppingInteractor, currentAccountStorage, analyticsEventReporter,
            AccountsMigrationUseCase(coroutineDispatchers, preferenceStorage), memberAccountRepository, flagsManager,
        )
    }
    val removeAccountUseCase by lazy {
        // AccountRemover is built for this use case alone. It shares accountManagerHelper, the
        // dropping interactor, currentAccountStorage and tokenRevoker with the rest of the graph.
        RemoveAccountUseCase(
            coroutineDispatchers, AccountRemover(accountManagerHelper, clientTokenDroppingInteractor, currentAccountStorage, tokenRevoker),
            analyticsEventReporter, databaseHelper,
        )
    }
    val challengeUseCase by lazy {
        // Shared by setCurrentAccountPerformer and challengeHelper.
        ChallengeUseCase(coroutineDispatchers, findMasterAccountUseCase, UserActionStateRequest(backendCallDependencies), environmentMapper)
    }
    val challengeHelper by lazy { com.yandex.passport.internal.ui.challenge.ChallengeHelper(challengeUseCase) }

    // sloth: the host's performers for the methods a standalone sloth session does not serve
    // itself (none yet), and what each session gets from the SDK
    val slothStandalonePerformConfiguration: javax.inject.Provider<com.yandex.passport.sloth.dependencies.SlothPerformConfiguration> by lazy {
        // The lazy holds only the Provider. Each get() builds a new SlothPerformConfiguration with
        // no arguments, so no two sessions share one.
        javax.inject.Provider { com.yandex.passport.sloth.dependencies.SlothPerformConfiguration() }
    }
    // sloth: the user menu's session serves the page's choice (finishWithItem) and sends it to
    // the open menu screen (ui.sloth.menu)
    val userMenuEventSender by lazy { com.yandex.passport.internal.sloth.performers.usermenu.UserMenuEventSender() }
    /**
     * Each get() builds a new configuration with its own FinishWithItemPerformer, but all of them
     * send into the one userMenuEventSender, where the open menu screen and every user-menu
     * session meet.
     */
    val slothUserMenuPerformConfiguration: javax.inject.Provider<com.yandex.passport.sloth.dependencies.SlothPerformConfiguration> by lazy {
        javax.inject.Provider {
            com.yandex.passport.sloth.dependencies.SlothPerformConfiguration(
                mapOf(com.yandex.passport.common.web.WebMethod.FinishWithItem to com.yandex.passport.internal.sloth.performers.usermenu.FinishWithItemPerformer(userMenuEventSender))
            )
        }
    }
    val slothDependenciesFactory by lazy {
        com.yandex.passport.internal.ui.sloth.SlothDependenciesFactory(context, coroutineDispatchers, environmentMapper)
    }
    // bouncer: the view model's graph, a model of its own for each bouncer screen
    fun createLoginModelComponent(dependencies: com.yandex.passport.internal.ui.bouncer.BouncerViewModel.Dependencies) =
        com.yandex.passport.internal.ui.bouncer.model.LoginModelComponent(
            com.yandex.passport.internal.ui.bouncer.model.LoginModel(this, dependencies.getTimeTracker())
        )
    // sloth: the web login's sign-in ends in a track that the bouncer authorizes by
    val slothAuthorizeByTrackUseCase by lazy {
        GetMasterTokenForwardByTrackUseCase(
            coroutineDispatchers, ensureLocationUseCase, fetchAndSaveAccountUseCase, MasterTokenForwardByTrackRequest(backendCallDependencies),
            loginReporter, masterCredentialsProvider, environmentMapper,
        )
    }


    // screens: the QR sign-in screen (ui/tv) signs in by the web session's cookie
    val authByCookieUseCase by lazy {
        // Shared by authorizeByCookiePerformer and each AuthInWebViewViewModel the getter below
        // builds. Its TokenRepository is made here over backendCallDependencies.
        AuthByCookieUseCase(
            coroutineDispatchers, ensureLocationUseCase, fetchAndSaveAccountUseCase, TokenRepository(backendCallDependencies),
            loginReporter, masterCredentialsProvider, environmentMapper,
        )
    }
    /** A new model for each screen that asks (an unscoped provider): its live values are the screen's own. */
    val authInWebViewViewModel: com.yandex.passport.internal.ui.tv.AuthInWebViewViewModel
        get() = com.yandex.passport.internal.ui.tv.AuthInWebViewViewModel(authByCookieUseCase, analyticsEventReporter)

    // launcher: the managing-plus-devices session's reporter (ui.sloth.plusdevices.PlusDevicesViewModel)
    val managingPlusDevicesReporter by lazy {
        com.yandex.passport.internal.ui.sloth.plusdevices.ManagingPlusDevicesReporter(eventReporter)
    }

    // challenge: the set-current-account screen (ui.challenge.changecurrent)
    val setCurrentAccountUseCase by lazy {
        // Shared with setCurrentAccountPerformer; it holds the same currentAccountStorage as
        // logout and account removal.
        SetCurrentAccountUseCase(coroutineDispatchers, accountsRetriever, currentAccountStorage, analyticsEventReporter)
    }
    /**
     * Each call returns a new builder tied to this component; nothing is cached.
     */
    fun createSetCurrentAccountComponent(): com.yandex.passport.internal.ui.challenge.changecurrent.ChangeCurrentComponent.Builder =
        com.yandex.passport.internal.ui.challenge.changecurrent.DaggerChangeCurrentComponent.builder(this)
    /**
     * Built from the module alone on each call; this component is not passed.
     */
    fun createSetCurrentAccountActivityComponent(
        module: com.yandex.passport.internal.ui.challenge.changecurrent.SetCurrentAccountModule,
    ): com.yandex.passport.internal.ui.challenge.changecurrent.ChangeCurrentChallengeUi =
        com.yandex.passport.internal.ui.challenge.changecurrent.DaggerChangeCurrentChallengeUi(module)

    // delete: the delete-forever screen (ui.challenge.delete): the service's deletion page, and the
    // disabling of a phonish account
    val deleteFrontendUrls: com.yandex.passport.internal.network.FrontendUrls by lazy {
        // Its urls come from the same BackendUrlDispatcher object, reached through urlDispatcher,
        // together with environmentMapper.
        com.yandex.passport.internal.network.BackendFrontendUrls(urlDispatcher, environmentMapper)
    }
    val commonBackendQuery by lazy { com.yandex.passport.data.network.core.CommonBackendQuery(context) }
    val disablePhonishUseCase by lazy {
        com.yandex.passport.internal.usecase.ui.DisablePhonishUseCase(
            coroutineDispatchers, com.yandex.passport.data.network.DisablePhonishRequest(backendCallDependencies), environmentMapper,
        )
    }
    /**
     * A new DeleteComponent builder over this component on each call, like the set-current
     * builder.
     */
    fun createDeleteComponent(): com.yandex.passport.internal.ui.challenge.delete.DeleteComponent.Builder =
        com.yandex.passport.internal.ui.challenge.delete.DaggerDeleteComponent.builder(this)
}
