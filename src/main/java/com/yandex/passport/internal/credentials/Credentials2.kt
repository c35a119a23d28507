/*
 * Parcelable sealed type for client credentials: either explicitly provided credentials or one of
 * two stateless singleton cases. Each case writes itself to a Parcel and has its own Creator that
 * reads back the same layout, so writeToParcel and createFromParcel must be changed together. Only
 * Provided carries data; the singletons write a single int.
 */
package com.yandex.passport.internal.credentials

import android.os.Parcel
import android.os.Parcelable

sealed interface Credentials2 : Parcelable {
    data class Provided(val clientCredentials: Credentials) : Credentials2 {
        companion object {
            @JvmField val CREATOR: Parcelable.Creator<Provided> = ProvidedCreator()
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(clientCredentials, flags)
        }

        class ProvidedCreator : Parcelable.Creator<Provided> {
            override fun createFromParcel(parcel: Parcel): Provided {
                // Reads the nested Credentials with this class's loader. The non-null cast throws
                // if a null parcelable was written.
                return Provided(clientCredentials = parcel.readParcelable<Credentials>(Provided::class.java.classLoader) as Credentials)
            }

            override fun newArray(size: Int) = arrayOfNulls<Provided>(size)
        }
    }

    object Empty : Credentials2 {
        @JvmField val CREATOR: Parcelable.Creator<Empty> = EmptyCreator()

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Writes a placeholder int so the object has a body in the parcel; EmptyCreator reads
            // it before returning the singleton.
            out.writeInt(1)
        }

        class EmptyCreator : Parcelable.Creator<Empty> {
            override fun createFromParcel(parcel: Parcel): Empty {
                parcel.readInt()
                return Empty
            }

            override fun newArray(size: Int) = arrayOfNulls<Empty>(size)
        }
    }

    object Default : Credentials2 {
        @JvmField val CREATOR: Parcelable.Creator<Default> = DefaultCreator()

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        class DefaultCreator : Parcelable.Creator<Default> {
            override fun createFromParcel(parcel: Parcel): Default {
                // Reads the int written by writeToParcel so that any following parcel data stays
                // aligned. The singleton itself carries no state.
                parcel.readInt()
                return Default
            }

            override fun newArray(size: Int) = arrayOfNulls<Default>(size)
        }
    }
}
