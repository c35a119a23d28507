/*
 * Builds the app-wide account, analytics, experiment, sync and notification services for Dagger.
 * Nearly every provider is @Singleton, so one object per graph is shared by all consumers, and
 * providers feed one another through the graph. For example, AccountManagerHelper built here is
 * passed on to provideAccountsUpdater and provideApplicationInfoHelper. The Clock singleton
 * reaches the account helper, experiments, update task and sync controller. Interface bindings
 * such as ClipboardHelperInterface or Reporter just return the injected implementation, so Dagger
 * builds that class through its own constructor.
 */
package com.yandex.passport.internal.di.module

import android.accounts.AccountManager
import android.content.ClipboardManager
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.yandex.passport.R
import com.yandex.passport.api.limited.LimitedApi
import com.yandex.passport.common.Clock
import com.yandex.passport.common.TimeProvider
import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.common.analytics.IdentifiersProvider
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.common.permission.PermissionChecker
import com.yandex.passport.common.time.CommonTime
import com.yandex.passport.common.ui.lang.UiLanguageProvider
import com.yandex.passport.internal.account.CurrentAccountStorage
import com.yandex.passport.internal.analytics.AnalyticsTrackerWrapper
import com.yandex.passport.internal.analytics.EventReporter
import com.yandex.passport.internal.clipboard.ClipboardHelperImpl
import com.yandex.passport.internal.clipboard.ClipboardHelperInterface
import com.yandex.passport.internal.core.accounts.AccountManagerHelper
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.core.accounts.AccountsUpdateTask
import com.yandex.passport.internal.core.accounts.AccountsUpdater
import com.yandex.passport.internal.core.accounts.ImmediateAccountsRetriever
import com.yandex.passport.internal.core.accounts.MasterTokenEncrypter
import com.yandex.passport.internal.core.accounts.MemberAccountRepository
import com.yandex.passport.internal.core.announcing.AccountsChangesAnnouncer
import com.yandex.passport.internal.core.sync.SyncController
import com.yandex.passport.internal.database.DatabaseHelper
import com.yandex.passport.internal.flags.Flags
import com.yandex.passport.internal.flags.FlagsManager
import com.yandex.passport.internal.flags.experiments.ExperimentsConfig
import com.yandex.passport.internal.flags.experiments.ExperimentsCurrentSession
import com.yandex.passport.internal.flags.experiments.ExperimentsFilter
import com.yandex.passport.internal.flags.experiments.ExperimentsHolder
import com.yandex.passport.internal.helper.BootstrapHelper
import com.yandex.passport.internal.network.mappers.AccountMapper
import com.yandex.passport.internal.network.mappers.UserInfoMapper
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.provider.communication.ContentProviderCommunication
import com.yandex.passport.internal.provider.communication.ContentProviderCommunicationImpl
import com.yandex.passport.internal.push.NotificationStateChecker
import com.yandex.passport.internal.push.PushSubscriptionScheduler
import com.yandex.passport.internal.report.MetricaReporter
import com.yandex.passport.internal.report.NetworkReportParams
import com.yandex.passport.internal.report.Reporter
import com.yandex.passport.internal.report.reporters.KeysReporter
import com.yandex.passport.internal.report.reporters.LoginReporter2
import com.yandex.passport.internal.report.reporters.ParamsReporter
import com.yandex.passport.internal.report.reporters.UidErrorReporter
import com.yandex.passport.internal.storage.PreferenceStorage
import com.yandex.passport.internal.usecase.GetMegaUserInfoUseCase
import com.yandex.passport.internal.usecase.RevokeMasterTokenUseCase
import com.yandex.passport.internal.util.ApplicationInfoHelper
import com.yandex.passport.data.network.core.MasterTokenTombstoneManager
import dagger.Module
import dagger.Provides
import io.appmetrica.analytics.IReporterYandex
import javax.inject.Singleton

@Module
internal open class AppModule {

    /**
     * Singleton, so the configured instance is built once and reused by every consumer in the
     * graph.
     */
    @Singleton
    @Provides
    fun provideJson() =Pk.p_2.b{
        f(true)
    }

    /**
     * Combines the immediate retriever with BootstrapHelper into the single AccountsRetriever that
     * ApplicationInfoHelper also receives.
     */
    @Singleton
    @Provides
    open fun provideAccountsRetriever(
        immediateAccountsRetriever: ImmediateAccountsRetriever,
        bootstrapHelper: BootstrapHelper,
    ) = AccountsRetriever(immediateAccountsRetriever, bootstrapHelper)

    /**
     * Arguments are passed by position and in a different order from the parameters:
     * revokeMasterTokenUseCase goes ninth, after delayedAccountReporter. Any change must follow
     * AccountsUpdater's constructor order, or values of compatible types could be swapped
     * silently.
     */
    @Singleton
    @Provides
    open fun provideAccountsUpdater(
        androidAccountManagerHelper: AccountManagerHelper,
        accountsChangesAnnouncer: AccountsChangesAnnouncer,
        eventReporter: EventReporter,
        revokeMasterTokenUseCase: RevokeMasterTokenUseCase,
        stashReporter: KeysReporter,
        masterTokenReporter: LoginReporter2,
        properties: Properties,
        databaseHelper: DatabaseHelper,
        delayedAccountReporter: UidErrorReporter,
        currentAccountStorage: CurrentAccountStorage,
        accountMapper: AccountMapper,
    ) = AccountsUpdater(
        androidAccountManagerHelper, accountsChangesAnnouncer, eventReporter, stashReporter, masterTokenReporter,
        properties, databaseHelper, delayedAccountReporter, revokeMasterTokenUseCase, currentAccountStorage,
        accountMapper,
    )

    /**
     * Built once with the app-wide scopes and dispatchers, so its work runs on the shared
     * coroutine infrastructure rather than on scopes of its own.
     */
    @Singleton
    @Provides
    fun provideIdentifiersProvider(
        applicationContext: Context,
        coroutineScopes: CoroutineScopes,
        coroutineDispatchers: CoroutineDispatchers,
    ): IdentifiersProvider =
        IdentifiersProvider(
            context = applicationContext,
            coroutineScopes = coroutineScopes,
            coroutineDispatchers = coroutineDispatchers,
        )

    @Singleton
    @Provides
    open fun provideAnalyticsHelper(
        applicationContext: Context,
        identifiersProvider: IdentifiersProvider,
        properties: Properties,
    ): AnalyticsHelper {
        // selectMetricaApiKey() and isMetricaActivationEnabled() are called once, when the
        // singleton is first built; the helper keeps those values for the life of the graph.
        return AnalyticsHelper(
            context = applicationContext,
            identifiersProvider = identifiersProvider,
            selectMetricaApiKey = properties.selectMetricaApiKey(),
            isMetricaActivationEnabled = properties.isMetricaActivationEnabled(),
        )
    }

    /**
     * Needs an IReporterYandex binding in the graph; the wrapper then becomes the only input of
     * EventReporter.
     */
    @Singleton
    @Provides
    fun provideAnalyticsTrackerWrapper(reporter: IReporterYandex) =
        AnalyticsTrackerWrapper(reporter)

    /**
     * Takes the system AccountManager for the application context and hands it to the helper. The
     * same context is also passed separately as the third argument.
     */
    @Singleton
    @Provides
    fun provideAndroidAccountManagerHelper(
        applicationContext: Context,
        masterTokenEncrypter: MasterTokenEncrypter,
        eventReporter: EventReporter,
        stashReporter: KeysReporter,
        preferenceStorage: PreferenceStorage,
        clock: Clock,
        masterTokenTombstoneManager: MasterTokenTombstoneManager,
        databaseHelper: DatabaseHelper,
        delayedAccountReporter: UidErrorReporter,
    ) = AccountManager.get(applicationContext).let { accountManager ->
        AccountManagerHelper(
            accountManager, masterTokenEncrypter, applicationContext,
            eventReporter, stashReporter, preferenceStorage, clock,
            masterTokenTombstoneManager, databaseHelper, delayedAccountReporter,
        )
    }

    /**
     * Unscoped binding: scoping follows whatever annotations ClipboardHelperImpl itself carries,
     * since this method only returns the injected instance.
     */
    @Provides
    fun provideClipboardHelper(impl: ClipboardHelperImpl): ClipboardHelperInterface {
        return impl
    }

    /**
     * Singleton, so every consumer receives the same ClipboardManager obtained from this context.
     */
    @Provides
    @Singleton
    fun provideClipboardManager(context: Context): ClipboardManager {
        return U0.b_2.j(context, ClipboardManager::class.java)
    }

    /**
     * Shared Clock; it is injected here into AccountManagerHelper, experiments, AccountsUpdateTask
     * and SyncController.
     */
    @Provides
    @Singleton
    fun provideClock(): Clock = Clock()

    /**
     * The package name and PackageManager are pulled from the context at construction and passed
     * as plain values.
     */
    @Singleton
    @Provides
    fun provideApplicationInfoHelper(
        context: Context,
        analyticsHelper: AnalyticsHelper,
        androidAccountManagerHelper: AccountManagerHelper,
        accountsRetriever: AccountsRetriever,
        experimentsHolder: ExperimentsHolder,
        accountMapper: AccountMapper,
    ) =
        ApplicationInfoHelper(
            context.packageName, context.packageManager, analyticsHelper,
            androidAccountManagerHelper, accountsRetriever, experimentsHolder, accountMapper
        )

    @Singleton
    @Provides
    fun provideEventReporter(analyticsTrackerWrapper: AnalyticsTrackerWrapper) =
        EventReporter(analyticsTrackerWrapper)

    @Singleton
    @Provides
    fun provideExperimentsCurrentSession(applicationContext: Context): ExperimentsCurrentSession {
        return ExperimentsCurrentSession(ExperimentsCurrentSession.createStorage(applicationContext))
    }

    @Singleton
    @Provides
    fun provideExperimentsConfig(applicationContext: Context): ExperimentsConfig {
        val id = applicationContext.packageName
        return ExperimentsConfig(74800, id)
    }

    /**
     * The holder creates its own storage, but it shares ExperimentsCurrentSession with every other
     * consumer of that singleton.
     */
    @Singleton
    @Provides
    fun provideExperiments(
        applicationContext: Context,
        clock: Clock,
        experimentsFilter: ExperimentsFilter,
        experimentReporter: ParamsReporter,
        commonParamsProvider: NetworkReportParams,
        experimentsCurrentSession: ExperimentsCurrentSession,
    ): ExperimentsHolder {
        return ExperimentsHolder(
            clock = clock,
            experimentsStorage = ExperimentsHolder.createStorage(applicationContext),
            filter = experimentsFilter,
            reporter = experimentReporter,
            commonParamsProvider = commonParamsProvider,
            experimentsCurrentSession = experimentsCurrentSession
        )
    }

    @Singleton
    @Provides
    fun provideContentProviderCommunication(impl: ContentProviderCommunicationImpl): ContentProviderCommunication {
        return impl
    }

    @Singleton
    @Provides
    fun provideAccountsUpdateTask(
        accountsUpdater: AccountsUpdater,
        clock: Clock,
        getAllUserInfoUseCase: GetMegaUserInfoUseCase,
        databaseHelper: DatabaseHelper,
        uiLanguageProvider: UiLanguageProvider,
        flagRepository: FlagsManager,
        memberAccountRepository: MemberAccountRepository,
        userInfoMapper: UserInfoMapper,
    ): AccountsUpdateTask {
        // minLogoutDelay comes from the same sync interval flag as SyncController's minSyncDelay.
        // The flag is read only once, when this singleton is built, so a later change to the flag
        // does not reach the running task.
        return AccountsUpdateTask(
            minLogoutDelay = CommonTime.createDuration(flagRepository.get(Flags.FlagKeys.syncIntervalFlag())),
            accountsUpdater = accountsUpdater,
            clock = clock,
            getAllUserInfoUseCase = getAllUserInfoUseCase,
            databaseHelper = databaseHelper,
            memberAccountRepository = memberAccountRepository,
            uiLanguageProvider = uiLanguageProvider,
            userInfoMapper = userInfoMapper,
        )
    }

    /**
     * The checker is built only from NotificationManagerCompat for the given context.
     */
    @Singleton
    @Provides
    fun provideNotificationsHelper(
        scheduler: PushSubscriptionScheduler,
        context: Context,
    ): NotificationStateChecker {
        return NotificationStateChecker(
            notificationManagerCompat = NotificationManagerCompat.from(context),
        )
    }

    @Singleton
    @Provides
    fun providePermissionChecker(context: Context): PermissionChecker {
        return PermissionChecker(context = context)
    }

    /**
     * Unscoped alias: whoever asks for Reporter receives MetricaReporter, with that class's own
     * scoping.
     */
    @Provides
    fun provideMetricaReporter(metricaReporter: MetricaReporter): Reporter {
        return metricaReporter
    }

    @Singleton
    @Provides
    fun provideSyncController(
        applicationContext: Context,
        clock: Clock,
        flagRepository: FlagsManager,
    ): SyncController {
        // The authority string is read from the string resource, so it follows whatever value that
        // resource has in the build. The sync delay uses the sync interval flag, read once at
        // construction.
        return SyncController(
            context = applicationContext,
            authority = applicationContext.getString(R.string.passport_sync_adapter_content_authority),
            minSyncDelay = CommonTime.createDuration(flagRepository.get(Flags.FlagKeys.syncIntervalFlag())),
            clock = clock,
        )
    }

    /**
     * Not scoped, and it constructs a new Clock on every injection, so TimeProvider consumers
     * never share the Clock singleton from provideClock.
     */
    @Provides
    fun provideTimeProvider(): TimeProvider = Clock()

    @Singleton
    @Provides
    fun provideLimitedApi(properties: Properties): LimitedApi? {
        return if (properties.isLimitedApiEnabled()) {
            null
        } else {
            null
        }
    }

    /**
     * The json argument is resolved by its type from the graph, and the mapper is built once.
     */
    @Provides
    @Singleton
    fun provideUserInfoMapper(json: Pk.b_2): UserInfoMapper = UserInfoMapper(json)
}
