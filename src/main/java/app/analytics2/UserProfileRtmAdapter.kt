/*
 * Extends RtmConfigAdapter so every user-id change also reaches the reporter. For each change it
 * first sends a user-info event, then sets the profile id, and only then lets the base class pass
 * the change to the config updater.
 */
package app.analytics2

import analytics.ConfigUpdaterBase
import io.appmetrica.analytics.IReporterYandex
import io.appmetrica.analytics.UserInfo

class UserProfileRtmAdapter(
    private val reporter: IReporterYandex,
    rtmConfigUpdater: ConfigUpdaterBase
) : RtmConfigAdapter(rtmConfigUpdater) {

    /**
     * Clearing sends UserInfo with a null id and a null profile id. The base class then sets a
     * null id on the updater.
     */
    override fun clearUserId() {
        reporter.reportUserInfoEvent(UserInfo(null))
        reporter.setUserProfileID(null)
        super.clearUserId()
    }

    override fun setUserId(userId: String) {
        reporter.reportUserInfoEvent(UserInfo(userId))
        reporter.setUserProfileID(userId)
        super.setUserId(userId)
    }
}
