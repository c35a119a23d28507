package com.yandex.passport.internal.push

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A push of the sign-in service as read from its data (PushPayloadFactory): its id, type and
 * account, when it came (ms), and, for a two-factor push, the track and the code it carries.
 */
@Parcelize
data class LegacyPushPayload(
    val payloadId: String,
    val pushType: String?,
    val uid: Long,
    val timestamp: Long,
    val trackId: String?,
    val code: String?,
) : Parcelable {
    companion object {
        /** The type of a two-factor push: a sign-in elsewhere waits for its code. */
        const val TYPE_TWO_FA = "2fa"
    }
}

/**
 * A two-factor push: while silent pushes are filtered (Flags.filterSilentPushesEnabled) the SDK
 * withholds it and keeps it for the host.
 */
internal val LegacyPushPayload.isFlagged: Boolean get() = pushType == LegacyPushPayload.TYPE_TWO_FA
