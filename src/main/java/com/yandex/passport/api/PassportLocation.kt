/*
 * Wraps a single Long and makes it both kotlinx-serializable and Parcelable through a hand-written
 * CREATOR.
 */
package com.yandex.passport.api

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
public data class PassportLocation(
    public val value: Long,
) : Parcelable {

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<PassportLocation> =
            object : Parcelable.Creator<PassportLocation> {

                // Reads exactly one long to match writeToParcel, which writes only value, so
                // adding a field means changing both sides in the same order.
                override fun createFromParcel(parcel: Parcel): PassportLocation =
                    PassportLocation(
                        value = parcel.readLong(),
                    )

                override fun newArray(size: Int): Array<PassportLocation?> =
                    arrayOfNulls(size)
            }
    }

    override fun describeContents(): Int =
        0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(value)
    }
}
