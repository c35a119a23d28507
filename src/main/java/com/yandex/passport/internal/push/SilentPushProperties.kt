/*
 * Carries the lifetime of a silent push, in seconds, across an Android Parcel.
 */
package com.yandex.passport.internal.push

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelled form holds only lifeTimeSilentPushSec, written and read as a single long.
 */
internal data class SilentPushProperties(val lifeTimeSilentPushSec: Long) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(lifeTimeSilentPushSec)
    }

    /**
     * Reads the single long written by writeToParcel, so the two must keep the same field order.
     */
    class SilentPushPropertiesCreator : Parcelable.Creator<SilentPushProperties> {

        override fun createFromParcel(parcel: Parcel): SilentPushProperties {
            return SilentPushProperties(parcel.readLong())
        }

        override fun newArray(size: Int): Array<SilentPushProperties?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SilentPushProperties> = SilentPushPropertiesCreator()
    }
}
