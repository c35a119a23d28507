/*
 * Syncs accounts with one candidate package per SSO group, then announces a bootstrap event.
 * Within a group, candidates are tried in list order until one sync call returns without throwing.
 */
package com.yandex.passport.internal.sso

import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.logger.Logger
import com.yandex.passport.internal.sso.announcing.SsoAccountsSyncHelper
import com.yandex.passport.internal.sso.announcing.SsoAnnouncer

class SsoBootstrapper(
    private val ssoResolver: SsoResolver,
    private val ssoAnnouncer: SsoAnnouncer,
    private val ssoAccountsSyncHelper: SsoAccountsSyncHelper
) {

    fun bootstrap() {
        ssoResolver.getSsoCandidateGroups()
            .forEach { group ->
                for (candidate in group.candidates()) {
                    try {
                        ssoAccountsSyncHelper.syncAction(
                            candidate.packageName(),
                            SsoAccountsSyncHelper.Action.BOOTSTRAP
                        )
                        // Stops at the first successful candidate, so later ones in the group
                        // serve only as fallbacks.
                        break
                    } catch (e: Exception) {
                        if (Logger.isEnabled) {
                            Logger.log(LogLevel.DEBUG, null, "Failed to sync action with ${candidate.packageName()}", e)
                        }
                    }
                }
            }
        // Runs even if every sync failed, since each candidate's exception is caught and only
        // logged.
        ssoAnnouncer.announce(SsoAnnouncer.Event.BOOTSTRAP)
    }

    companion object {

    }
}
