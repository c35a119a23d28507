/*
 * Wraps a string-to-string map as a Parcelable by writing an entry count followed by key/value
 * pairs, then rebuilding the map from that layout.
 */
package com.yandex.passport.internal.entities

import android.os.Parcel
import android.os.Parcelable
import java.util.LinkedHashMap

data class TrackPayload(val payload: Map<String, String>) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TrackPayload> = TrackPayloadCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(payload.size)
        for ((key, value) in payload) {
            out.writeString(key)
            out.writeString(value)
        }
    }

    class TrackPayloadCreator : Parcelable.Creator<TrackPayload> {
        override fun createFromParcel(source: Parcel): TrackPayload {
            // Example: a two-entry map is written as 2, k1, v1, k2, v2, so this loop runs twice.
            val size = source.readInt()
            // LinkedHashMap keeps entries in the order they were read, so iteration order survives
            // the round trip.
            val map = LinkedHashMap<String?, String?>(size)
            for (i in 0 until size) {
                map[source.readString()] = source.readString()
            }
            @Suppress("UNCHECKED_CAST")
            return TrackPayload(map as Map<String, String>)
        }

        override fun newArray(size: Int): Array<TrackPayload?> = arrayOfNulls(size)
    }
}
