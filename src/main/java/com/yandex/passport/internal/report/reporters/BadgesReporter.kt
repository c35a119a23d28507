/*
 * Turns badge outcomes into analytics events through the inherited report and reportList helpers,
 * one method per BadgesReport event. Success and cache-permission events carry no parameters. Each
 * error method attaches the same throwable twice, as ThrowableReportParam and as
 * ExceptionParameter. The class keeps no state of its own, so its methods may be called in any
 * order.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.internal.badges.Badge
import com.yandex.passport.internal.report.BadgesParam
import com.yandex.passport.internal.report.BadgesReport
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.ExceptionParameter
import com.yandex.passport.internal.report.ThrowableReportParam
import com.yandex.passport.internal.report.UidBadgesReportParam
import com.yandex.passport.internal.report.UidReportParam

internal class BadgesReporter(eventReporter: EventReporter) : BaseReporter(eventReporter) {

    /**
     * The Long id is sent as its decimal string and the badges as their names in list order. For
     * id 42 and badges named A then B, the event carries uid "42" and names [A, B].
     */
    fun reportBadges(id: Long, badges: List<Badge>) =
        report(
            path = BadgesReport.ClickAccount.INSTANCE,
            reportParams = *arrayOf(
                UidReportParam(id.toString()),
                BadgesParam(badges.map { it.name })
            )
        )

    fun reportAllowUpdateCache() = report(path = BadgesReport.AllowUpdateCache.INSTANCE)
    fun reportCacheCorrupted() = report(path = BadgesReport.CacheCorrupted.INSTANCE)
    /**
     * Each map entry becomes one UidBadgesReportParam, in the map's iteration order, and the whole
     * list goes to reportList. An empty map yields an empty list.
     */
    fun reportBadgesMap(badgesMap: Map<String, List<String>>) = reportList(
        event = BadgesReport.ShowBadges.INSTANCE,
        params = badgesMap.map { (uid, badges) ->
            UidBadgesReportParam(uid, badges)
        }
    )

    fun reportCacheUpdateError(error: Throwable) = report(
        path = BadgesReport.CacheUpdateError.INSTANCE,
        reportParams = *arrayOf(
            ThrowableReportParam(error),
            ExceptionParameter(error)
        )
    )

    fun reportCacheUpdateSuccess() = report(path = BadgesReport.CacheUpdateSuccess.INSTANCE)
    fun reportGetCacheError(error: Throwable) = report(
        path = BadgesReport.GetCacheError.INSTANCE,
        reportParams = *arrayOf(
            ThrowableReportParam(error),
            ExceptionParameter(error)
        )
    )

    fun reportLoadConfigError(error: Throwable) = report(
        path = BadgesReport.LoadConfigError.INSTANCE,
        reportParams = *arrayOf(
            ThrowableReportParam(error),
            ExceptionParameter(error)
        )
    )

    fun reportLoadConfigSuccess() = report(path = BadgesReport.LoadConfigSuccess.INSTANCE)

}
