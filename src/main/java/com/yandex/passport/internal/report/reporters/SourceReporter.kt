/*
 * Reports a source being set or cleared, together with a possibly null master token passed through
 * MaskMasterTokenParam. reportSourceSet sends TombstoneDelete and reportSourceCleared sends
 * TombstoneAdd. Both send the source under the literal name "source".
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.internal.features.FeatureFlags
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.MaskMasterTokenParam
import com.yandex.passport.internal.report.NameValueParam
import com.yandex.passport.internal.report.TombstoneEvent

internal class SourceReporter(
    eventReporter: EventReporter,
    private val feature: FeatureFlags
) : BaseReporter(eventReporter) {

    /**
     * Read from FeatureFlags on every access.
     */
    override val isEnabled: Boolean get() = feature.isSourceEnabled()

    fun reportSourceSet(masterToken: String?, source: String) {
        report(
            TombstoneEvent.TombstoneDelete.INSTANCE,
            NameValueParam("source", source),
            MaskMasterTokenParam(masterToken),
        )
    }

    fun reportSourceCleared(masterToken: String?, source: String) {
        report(
            TombstoneEvent.TombstoneAdd.INSTANCE,
            NameValueParam("source", source),
            MaskMasterTokenParam(masterToken),
        )
    }
}
