package com.yandex.passport.internal.methods.performer

import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.flags.Flags
import com.yandex.passport.internal.flags.FlagsManager
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.push.PushMessage
import com.yandex.passport.internal.push.PushPayloadFactory
import com.yandex.passport.internal.push.PushPayloadStorage
import com.yandex.passport.internal.push.isFlagged
import com.yandex.passport.internal.report.reporters.LegacyEventReporter
import com.yandex.passport.internal.report.reporters.PushReporter2

/**
 * A push the host received. Every push is reported; a sign-in service push that is flagged
 * (two-factor) is kept, with the time it came, while silent pushes are filtered, for the host to
 * read (SilentPushPerformer2) and delete (SilentPushPerformer3).
 */
internal class OnPushMessageReceivedPerformer(
    private val flagsRepository: FlagsManager,
    private val accountsRetriever: AccountsRetriever,
    private val pushPayloadFactory: PushPayloadFactory,
    private val pushPayloadStorage: PushPayloadStorage,
    private val pushReporter: PushReporter2,
    private val silentPushReporter: LegacyEventReporter,
) : MethodPerformer2<ApiMethod.OnPushMessageReceivedMethod> {

    override fun perform(method: ApiMethod.OnPushMessageReceivedMethod): Result<Unit> {
        val data = pushPayloadFactory.stamp(method.data, System.currentTimeMillis())
        val payload = pushPayloadFactory.create(data)
        if (payload == null) {
            pushReporter.reportPushPayload(PushMessage(method.from, method.data))
            return Result.success(Unit)
        }
        pushReporter.reportLegacyPushPayload(payload)
        if (payload.isFlagged && flagsRepository.resolveFlag(Flags.filterSilentPushesEnabled)) {
            pushPayloadStorage.save(data)
            // The flag tells whether the push's account is gone from this device.
            val removed = accountsRetriever.retrieve().getAllAccounts().none { it.uidValue == payload.uid }
            silentPushReporter.reportFlagged(payload.uid, payload.payloadId, payload.trackId, removed)
        }
        return Result.success(Unit)
    }
}
