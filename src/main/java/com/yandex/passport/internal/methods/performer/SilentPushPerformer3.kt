/*
 * Deletes stored push payloads that match a requested payload id and reports the deletion. Each
 * stored bundle is decoded through PushPayloadFactory to read its id, and matches are removed from
 * PushPayloadStorage. A removal triggers one simple report with the id.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.push.PushPayloadFactory
import com.yandex.passport.internal.push.PushPayloadStorage
import com.yandex.passport.internal.report.reporters.LegacyEventReporter

internal class SilentPushPerformer3(
    private val pushPayloadFactory: PushPayloadFactory,
    private val pushPayloadStorage: PushPayloadStorage,
    private val silentPushReporter: LegacyEventReporter
) : MethodPerformer2<ApiMethod> {
    public override fun perform(method: ApiMethod): Result<Any?> {
        return handlePushPayload(method as ApiMethod.DeleteSavedPushPayloadMethod)
    }

    fun handlePushPayload(
        method: ApiMethod.DeleteSavedPushPayloadMethod
    ): Result<Boolean> {
        val payloadId = method.payloadId
        // Removes every stored payload whose id matches the requested one
        val removedFromStorage = pushPayloadStorage.removeIf { packedPayload ->
            val pushPayload = pushPayloadFactory.fromBundle(packedPayload)
            val packedPayloadId =  pushPayload.payloadId
            (packedPayloadId == payloadId)
        }

        // Example: if a stored payload has the requested id, the id is reported and the result is
        // success(true). If none match, nothing is reported and the result is success(false). An
        // exception from fromBundle is not caught here.
        if (removedFromStorage) {
            silentPushReporter.reportSimple(payloadId)
        }

        return Result.success(removedFromStorage)
    }
}
