/*
 * Reports property updates through BaseReporter with a private event tree under
 * "updated_properties". The success and error events carry the same two name-list parameters from
 * names, and the error event puts the throwable before them.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.internal.properties.AccountStateParams
import com.yandex.passport.internal.report.EventPath
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.NameValueParam
import com.yandex.passport.internal.report.ThrowableReportParam

/** Updates of the host's properties (UpdatePropertiesMethod): what changed, and failures. */
class UpdatedPropertiesReporter(eventReporter: EventReporter) : BaseReporter(eventReporter) {

    /** The names of the updated properties and extras are sent, not their values. */
    fun reportUpdated(params: AccountStateParams) {
        report(UpdatedPropertiesEvent.Updated, *names(params))
    }

    fun reportError(th: Throwable, params: AccountStateParams) {
        report(UpdatedPropertiesEvent.Error, ThrowableReportParam(th), *names(params))
    }

    /**
     * Keys are sorted so the same set always gives the same string, e.g. {b, a} becomes "a,b". An
     * empty map gives an empty string, and a null map gives "null" through toString.
     */
    private fun names(params: AccountStateParams) = arrayOf(
        NameValueParam("account", params.account?.keys?.sorted()?.joinToString(",").toString()),
        NameValueParam("extras", params.extras?.keys?.sorted()?.joinToString(",").toString()),
    )

    private object UpdatedPropertiesEvent : EventPath(value = "updated_properties") {
        object Updated : EventPath(UpdatedPropertiesEvent, "updated")
        object Error : EventPath(UpdatedPropertiesEvent, "error")
    }
}
