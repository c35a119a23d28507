/*
 * Carries a track value, its environment and an optional display name across processes as a
 * Parcelable. writeToParcel and TrackIdCreator must agree on field order, and fromBundle reads an
 * instance out of a Bundle through TrackIdMethod.
 */
package com.yandex.passport.internal.entities

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.common.core.Environment
import com.yandex.passport.internal.methods.TrackIdMethod

/**
 * Track identifier bound to an environment, with an optional display name.
 */
data class TrackId(
    val value: String,
    val environment: Environment,
    val displayName: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TrackId> = TrackIdCreator()

        fun fromBundle(bundle: Bundle): TrackId =
            TrackIdMethod.INSTANCE.get(bundle) as TrackId
    }

    override fun describeContents(): Int = 0

    /**
     * Writes value, environment and displayName in that order, and createFromParcel reads them
     * back in the same order, so any change here must be mirrored there.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(value)
        out.writeParcelable(environment, flags)
        out.writeString(displayName)
    }

    class TrackIdCreator : Parcelable.Creator<TrackId> {
        override fun createFromParcel(source: Parcel): TrackId = TrackId(
            source.readString()!!,
            source.readParcelable(TrackId::class.java.classLoader)!!,
            source.readString()
        )

        override fun newArray(size: Int): Array<TrackId?> = arrayOfNulls(size)
    }
}
