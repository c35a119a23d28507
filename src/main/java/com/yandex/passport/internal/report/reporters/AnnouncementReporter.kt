/*
 * Turns an Announcement into an ordered list of report params and hands it to reportIterable under
 * one of two AnnouncementEvents. Nullable announcement fields become params only when they are
 * set, so the list length varies from one announcement to the next. Reporting is switched by
 * isAnnouncementReportEnabled, which is read on each isEnabled access.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.internal.core.announcing.Announcement
import com.yandex.passport.internal.features.FeatureFlags
import com.yandex.passport.internal.report.ActionReportParam
import com.yandex.passport.internal.report.AnnouncementEvents
import com.yandex.passport.internal.report.AnnouncementTimestampParameter
import com.yandex.passport.internal.report.DeviceIdParam
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.PackageNamesParam
import com.yandex.passport.internal.report.ReportParam
import com.yandex.passport.internal.report.ReasonParam
import com.yandex.passport.internal.report.SenderParam

internal class AnnouncementReporter(
    eventReporter: EventReporter,
    private val feature: FeatureFlags
) : BaseReporter(eventReporter) {

    override val isEnabled: Boolean
        get() = feature.isAnnouncementReportEnabled

    fun reportAnnouncement(announcement: Announcement) {
        // The action always comes first; sender, deviceId and reason are then appended in that
        // order only when non-null, and the timestamp is always last. Example: with sender set and
        // deviceId and reason null, the list is [action, sender, timestamp].
        val params = mutableListOf<ReportParam>(
            ActionReportParam(announcement.action)
        ).apply {
            announcement.sender?.let { add(SenderParam(it)) }
            announcement.deviceId?.let { add(DeviceIdParam(it)) }
            announcement.reason?.let { add(ReasonParam(it)) }
            add(AnnouncementTimestampParameter(announcement.timestamp))
        }
        reportIterable(AnnouncementEvents.AnnouncementReported, params)
    }

    fun reportAnnouncementWithPackages(announcement: Announcement, packageNames: List<String>) {
        // Unlike reportAnnouncement, packageNames sits second, right after the action, and no
        // timestamp is added; an empty packageNames list is still passed on as a param.
        val params = mutableListOf<ReportParam>(
            ActionReportParam(announcement.action),
            PackageNamesParam(packageNames)
        ).apply {
            announcement.sender?.let { add(SenderParam(it)) }
            announcement.deviceId?.let { add(DeviceIdParam(it)) }
            announcement.reason?.let { add(ReasonParam(it)) }
        }

        reportIterable(AnnouncementEvents.AnnouncementWithPackagesReported, params)
    }

}
