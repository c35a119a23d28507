package com.yandex.passport.internal.report.reporters

import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.UserInfoEvent

/**
 * Reports on asking the backend for an account's user info.
 */
internal class UserInfoReporter(eventReporter: EventReporter) : BaseReporter(eventReporter) {

    /** The user info of [uid] was asked for too often; the attempt is refused. */
    fun reportTooManyAttempts(uid: Uid) = reportUid(UserInfoEvent.UserInfoLimitExceeded.INSTANCE, uid)
}
