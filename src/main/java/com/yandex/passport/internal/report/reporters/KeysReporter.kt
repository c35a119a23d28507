/*
 * Reports stash size changes and stash key sets as events that carry the account uid, and ties
 * isEnabled to the keys feature flag.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.internal.features.FeatureFlags
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.KeysReportParam
import com.yandex.passport.internal.report.SizeParam
import com.yandex.passport.internal.report.StashEvent
import com.yandex.passport.internal.report.UidReportParam

internal class KeysReporter(eventReporter: EventReporter, private val feature: FeatureFlags) :
    BaseReporter(eventReporter) {

    override val isEnabled: Boolean get() = feature.isKeysEnabled

    /**
     * Nulls are replaced before reporting: a null uid becomes an empty string and a null size
     * becomes 0. A missing size and a real size of 0 therefore look the same.
     */
    fun reportValue(uid: String?, size: Int?) = report(
        path = StashEvent.StashSizeChanged.INSTANCE,
        reportParams = *arrayOf(
            UidReportParam(uid ?: ""),
            SizeParam(size ?: 0)
        )
    )

    fun reportKeys(uid: String, keys: Set<String>) = report(
        path = StashEvent.StashUpdated.INSTANCE,
        reportParams = *arrayOf(
            UidReportParam(uid),
            KeysReportParam(keys)
        )
    )

}
