/*
 * Hands a saved push payload back to the caller only when silent-push filtering is enabled and the
 * stored payload is flagged. The flow reads a flag, loads a bundle from storage, builds a payload
 * with the factory, reports it and then filters it; perform delegates to performSilentPush.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.internal.flags.FlagsManager
import com.yandex.passport.internal.flags.Flags
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.push.LegacyPushPayload
import com.yandex.passport.internal.push.PushPayloadFactory
import com.yandex.passport.internal.push.PushPayloadStorage
import com.yandex.passport.internal.push.isFlagged
import com.yandex.passport.internal.report.reporters.LegacyEventReporter

internal class SilentPushPerformer2(
    private val flagsRepository: FlagsManager,
    private val pushPayloadFactory: PushPayloadFactory,
    private val pushPayloadStorage: PushPayloadStorage,
    private val silentPushReporter: LegacyEventReporter,
) : MethodPerformer2<ApiMethod.GetSavedPushPayloadMethod> {
    override fun perform(method: ApiMethod.GetSavedPushPayloadMethod): Result<LegacyPushPayload?> {
        return performSilentPush(method)
    }

    fun performSilentPush(method: ApiMethod.GetSavedPushPayloadMethod): Result<LegacyPushPayload?> {
        val filterEnabled = flagsRepository.resolveFlag(Flags.filterSilentPushesEnabled)
        // With filtering off, storage is not read and nothing is reported; the caller gets a
        // successful null.
        if (!filterEnabled) {
            return Result.success(null)
        }

        val bundle = pushPayloadStorage.getPayloadBundle()
        // A missing bundle leaves payload null, which skips both the report and the returned
        // value.
        val payload = bundle?.let { pushPayloadFactory.create(it) }
        if (payload != null) {
            // Every built payload is reported whether flagged or not, with isAutologin carrying
            // its flagged state.
            silentPushReporter.reportWithFlag(
                uid = payload.uid,
                pushId = payload.payloadId,
                trackId = payload.trackId,
                isAutologin = payload.isFlagged
            )
        }
        // Only a flagged payload is handed back to the caller
        return Result.success(payload.takeIf { it?.isFlagged == true })

    }
}
