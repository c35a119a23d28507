package com.yandex.passport.internal.report.reporters

import com.yandex.passport.common.core.Uid

/**
 * What the sign-out screen reports: its choices (this app or all apps, with the master account's
 * members to sign out) and the account shown or removed.
 */
internal interface LogoutReporter {
    fun reportThisAppMembers(uid: Uid, muid: Uid?, masterMembers: List<Uid>)
    fun reportAllAppsMembers(uid: Uid, muid: Uid?, masterMembers: List<Uid>)
    fun reportRemoved(uid: Uid)
    fun reportAdded(uid: Uid)
}
