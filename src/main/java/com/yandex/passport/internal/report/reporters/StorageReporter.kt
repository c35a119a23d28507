/*
 * Reports that a storage corruption handler ran, with the storage name as its only parameter. It
 * does not override isEnabled, so that value comes from BaseReporter.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.StorageEvent
import com.yandex.passport.internal.report.StorageNameParam

internal class StorageReporter(eventReporter: EventReporter) : BaseReporter(eventReporter) {

    fun reportStorage(storageName: String) = report(
        path = StorageEvent.StorageCorruptionHandlerExecuted.INSTANCE,
        StorageNameParam(storageName)
    )

}
