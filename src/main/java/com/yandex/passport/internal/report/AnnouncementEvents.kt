package com.yandex.passport.internal.report

/** Account-change announcements between apps that carry the SDK. */
object AnnouncementEvents : EventPath(value = "announcement") {
    object AnnouncementReported : EventPath(AnnouncementEvents, "reported")
    object AnnouncementWithPackagesReported : EventPath(AnnouncementEvents, "reported_with_packages")
}
