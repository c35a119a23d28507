/*
 * Holds a JWT string with its expiresIn value and makes it Parcelable, so it can be passed as a
 * parcelable argument.
 */
package com.yandex.passport.internal.entities

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.api.ParcelableArgument

data class JwtToken(
    val value: String,
    val expiresIn: Long
) : Parcelable, ParcelableArgument {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(value)
        out.writeLong(expiresIn)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JwtToken> = object : Parcelable.Creator<JwtToken> {
            // Fields are read in the same order writeToParcel writes them, string then long; a
            // null string fails here with a NullPointerException.
            override fun createFromParcel(parcel: Parcel): JwtToken = JwtToken(
                value = parcel.readString()!!,
                expiresIn = parcel.readLong()
            )

            override fun newArray(size: Int) = arrayOfNulls<JwtToken>(size)
        }
    }
}
