package com.yandex.passport.internal.push

import android.os.Bundle

/**
 * Reads a push's data (string values, as push platforms deliver them) into a [LegacyPushPayload].
 */
internal class PushPayloadFactory {

    /** Null for a push that is not the sign-in service's (it lacks an id or an account uid). */
    fun create(bundle: Bundle): LegacyPushPayload? {
        val payloadId = bundle.getString(KEY_PUSH_ID) ?: return null
        val uid = bundle.getString(KEY_UID)?.toLongOrNull() ?: return null
        return LegacyPushPayload(
            payloadId, bundle.getString(KEY_TYPE), uid, bundle.getString(KEY_RECEIVED_AT)?.toLongOrNull() ?: 0L,
            bundle.getString(KEY_TRACK_ID), bundle.getString(KEY_CODE)
        )
    }

    /** A payload the SDK kept (PushPayloadStorage holds only pushes [create] read). */
    fun fromBundle(bundle: Bundle): LegacyPushPayload = checkNotNull(create(bundle)) { "not a push payload" }

    /** The push's data with the time it came (ms), which [create] reads as the payload's timestamp. */
    fun stamp(data: Bundle, receivedAt: Long): Bundle = Bundle(data).apply { putString(KEY_RECEIVED_AT, receivedAt.toString()) }

    private companion object {
        const val KEY_PUSH_ID = "push_id"
        const val KEY_TYPE = "type"
        const val KEY_UID = "uid"
        const val KEY_TRACK_ID = "track_id"
        const val KEY_CODE = "code"
        const val KEY_RECEIVED_AT = "received_at"
    }
}
