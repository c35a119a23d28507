/*
 * Turns account-list and bouncer screen events into analytics reports through the BaseReporter
 * helpers, with each method picking one SafeBouncer event and packing its arguments as parameters.
 * reportAccountsInfo is the only method that queries AccountsRetriever, to work out which stored
 * accounts were left off the shown list. reportState keeps the last login properties in lastState
 * between calls. It sends them in full on the first call, with an extra true argument when they
 * change, and leaves them out when they repeat. isEnabled reads FeatureFlags each time it is
 * accessed.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.features.FeatureFlags
import com.yandex.passport.internal.properties.AccountListProperties
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.report.AccountListBrandingReportParam
import com.yandex.passport.internal.report.AccountListShowModeReportParam
import com.yandex.passport.internal.report.BouncerLoginParam
import com.yandex.passport.internal.report.BouncerParametersParam
import com.yandex.passport.internal.report.BouncerResultParam
import com.yandex.passport.internal.report.BouncerStateParam
import com.yandex.passport.internal.report.BouncerUrlParam
import com.yandex.passport.internal.report.BouncerUsecaseParam
import com.yandex.passport.internal.report.CanGoBackParam
import com.yandex.passport.internal.report.CodeParam
import com.yandex.passport.internal.report.CountParam
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.HiddenUidsReportParam
import com.yandex.passport.internal.report.ImaginaryMembersReportParam
import com.yandex.passport.internal.report.LoginActionReportParam
import com.yandex.passport.internal.report.LoginPropertiesReportParam
import com.yandex.passport.internal.report.MarkPlusUsersParam
import com.yandex.passport.internal.report.MemberMuidParam
import com.yandex.passport.internal.report.ReportParam
import com.yandex.passport.internal.report.SafeBouncer
import com.yandex.passport.internal.report.ShownUidsReportParam
import com.yandex.passport.internal.report.ThrowableReportParam
import com.yandex.passport.internal.report.UidsHiddenCountParam
import com.yandex.passport.internal.report.UidsShownCountParam
import com.yandex.passport.internal.ui.bouncer.model.BouncerResult
import com.yandex.passport.internal.ui.bouncer.model.BouncerState
import com.yandex.passport.internal.ui.bouncer.model.BouncerState2

/**
 * Репортер состояния аккаунтов.
 */
internal class AccountsStateReporter(
    eventReporter: EventReporter,
    private val feature: FeatureFlags,
    private val accountsRetriever: AccountsRetriever,
) : BaseReporter(eventReporter) {

    /**
     * Holds the login properties reportState saw when they last changed. It is null until the
     * first change is recorded, which is how reportState tells that nothing has been reported yet.
     */
    private var lastState: LoginProperties? = null

    /**
     * A getter, so the flag is read from FeatureFlags on every access rather than once at
     * construction.
     */
    override val isEnabled: Boolean get() = feature.isAccountsStateEnabled()

    /**
     * Отправляет отчёт о показанных и скрытых аккаунтах.
     */
    fun reportAccountsInfo(
        properties: AccountListProperties,
        shownUidList: List<String>,
        imaginaryMembersList: List<String>,
        groupByMuidMap: Map<String, Any>
    ) {
        // Hidden UIDs are every stored account UID not in shownUidList. For example, stored 1, 2
        // and 3 with shown ["1", "3"] gives ["2"]. AccountsRetriever is called again on each
        // report.
        val hiddenUids = getUidsExcluding(shownUidList)

        // Keys come from each ReportParam's name, except group_by_muid, which is put under a
        // literal key. buildMap keeps insertion order, and a later param with the same name
        // overwrites the earlier value.
        val params = buildMap<String, Any?> {
            putParam(ShownUidsReportParam(shownUidList))
            putParam(UidsShownCountParam(shownUidList.size))
            putParam(ImaginaryMembersReportParam(imaginaryMembersList))
            put("group_by_muid", groupByMuidMap)
            putParam(HiddenUidsReportParam(hiddenUids))
            putParam(UidsHiddenCountParam(hiddenUids.size))
            putParam(AccountListShowModeReportParam(properties.showMode))
            putParam(AccountListBrandingReportParam(properties.branding))
            putParam(MemberMuidParam(properties.memberUid))
            putParam(MarkPlusUsersParam(properties.markPlusUsers))
        }
        // Sent with reportRaw because the parameters are already assembled as a name-to-value map
        // rather than as ReportParam objects.
        reportRaw(SafeBouncer.SafeBouncerRoundabout.SafeBouncerRoundaboutShow.INSTANCE, params)
    }

    /**
     * Возвращает UID всех аккаунтов, которые не входят в excludeList.
     */
    private fun getUidsExcluding(excludeList: List<String>): List<String> {
        // Получаем все аккаунты
        val accounts = accountsRetriever.retrieveAccounts().accounts

        // Извлекаем UID всех аккаунтов
        val allUids = accounts.map { it.uid.value.toString() }

        // Matching is on decimal strings, so excludeList entries must be written as
        // Uid.value.toString() would write them. An empty excludeList returns every stored UID,
        // and `in` scans the whole list for each account.
        return allUids.filter { it !in excludeList }
    }

    /**
     * Stores a ReportParam's value under its name, so the map built above uses the same keys the
     * param types define.
     */
    private fun MutableMap<String, Any?>.putParam(param: ReportParam) {
        put(param.name, param.value)
    }

    /**
     * This and the next three lifecycle methods each send their activity event with no parameters
     * via reportEmpty.
     */
    fun reportActivityBind() {
        reportEmpty(SafeBouncer.SafeBouncerActivity.SafeBouncerActivityBind.INSTANCE)
    }

    fun reportActivityCreate() {
        reportEmpty(SafeBouncer.SafeBouncerActivity.SafeBouncerActivityOnCreate.INSTANCE)
    }

    fun reportActivityDestroy() {
        reportEmpty(SafeBouncer.SafeBouncerActivity.SafeBouncerActivityOnDestroy.INSTANCE)
    }

    fun reportActivityRecreate() {
        reportEmpty(SafeBouncer.SafeBouncerActivity.SafeBouncerActivityRecreate.INSTANCE)
    }

    fun reportBouncerFallback(bouncerResult: BouncerResult) {
        // Only ExceptionResult carries a throwable. Any other result gets a new Exception with a
        // fixed message, so ThrowableReportParam always receives a value.
        val exception = when (bouncerResult) {
            is BouncerResult.ExceptionResult -> {
                bouncerResult.exception
            }
            else -> {
                Exception("No exception in fallback")
            }
        }
        report(SafeBouncer.SafeBouncerFallback.SafeBouncerFallbackFailed.INSTANCE, ThrowableReportParam(exception))
    }

    /**
     * Reports the fallback launch with the login properties, back-navigation flag, URL and login
     * taken from the Data state.
     */
    fun reportBouncerData(data: BouncerState2.Data) {
        report(
            SafeBouncer.SafeBouncerFallback.SafeBouncerFallbackLaunch.INSTANCE,
            LoginPropertiesReportParam(data.loginProperties),
            CanGoBackParam(data.canGoBack),
            BouncerUrlParam(data.url),
            BouncerLoginParam(data.login),
        )
    }

    /**
     * Sends the fallback result event with requestCode as its code parameter.
     */
    fun reportCount(requestCode: Int) {
        report(SafeBouncer.SafeBouncerFallback.SafeBouncerFallbackResult.INSTANCE, CodeParam(requestCode))
    }

    fun reportEvents(lastEvents: Map<String, Long>, allEvents: List<Long>, tags: Map<String, Any>) {
        // Builds one flat map with last_events and all_events first, then tags. Map.plus lets a
        // tag named last_events or all_events replace the event data.
        val params = mapOf(
            "last_events" to lastEvents,
            "all_events" to allEvents
        ) + tags
        reportRaw(SafeBouncer.SafeBouncerPerf.INSTANCE, params)
    }

    /**
     * Sends the render event with the result, then returns the same event instance it used.
     */
    fun reportResult(
        result: BouncerResult
    ): SafeBouncer.SafeBouncerRenderer.SafeBouncerRenderRender {
        val event = SafeBouncer.SafeBouncerRenderer.SafeBouncerRenderRender.INSTANCE
        // The five plain result kinds carry only the result. ExceptionResult also attaches its
        // throwable, and SuccessResult also attaches its login action.
        when (result) {
            is BouncerResult.CancelledResult,
            is BouncerResult.ForbiddenResult,
            is BouncerResult.PendingResult,
            is BouncerResult.OpenUrlResult,
            is BouncerResult.ErrorResult -> {
                report(
                    event,
                    BouncerResultParam(result)
                )
            }
            is BouncerResult.ExceptionResult -> {
                report(
                    event,
                    BouncerResultParam(result),
                    ThrowableReportParam(result.exception)
                )
            }
            is BouncerResult.SuccessResult -> {
                report(
                    event,
                    BouncerResultParam(result),
                    LoginActionReportParam(result.loginAction)
                )
            }
        }
        return event
    }

    fun reportState(
        state: BouncerState
    ) {
        // Computed before lastState changes, so the parameter choice and the update below rely on
        // the same comparison.
        val isEqual = lastState == state.loginProperties
        val params: MutableList<ReportParam> = mutableListOf(
            BouncerStateParam(state.bouncerState),
            BouncerResultParam(state.result),
            BouncerParametersParam(state.parameters),
            BouncerUsecaseParam(state.usecase)
        )
        // First call: full properties. Later call with changed properties: the same param with
        // true as its second argument. Unchanged properties: left out. For example, calls with A,
        // A, B send A, nothing, then B with true.
        if (lastState == null) {
            params.add(LoginPropertiesReportParam(state.loginProperties))
        } else if (!isEqual) {
            params.add(LoginPropertiesReportParam(state.loginProperties, true))
        }
        reportList(SafeBouncer.SafeBouncerRenderer.SafeBouncerRenderRender.INSTANCE, params)
        // lastState is updated only after reporting, so the report above compares against the
        // previous value.
        if (!isEqual) {
            lastState = state.loginProperties
        }
    }

    /**
     * Passes the items list itself, not its size, to CountParam with the roundabout bind event.
     */
    fun reportItems(items: List<Any>) {
        val param = CountParam(items)
        report(SafeBouncer.SafeBouncerRoundabout.SafeBouncerRoundaboutBind.INSTANCE, param)
    }

    /**
     * Sends the roundabout hide event with no parameters.
     */
    fun reportEmptyState() {
        reportEmpty(SafeBouncer.SafeBouncerRoundabout.SafeBouncerRoundaboutHide.INSTANCE)
    }

}
