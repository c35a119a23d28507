/*
 * Carries a login, first and last name and a captcha flag through an Android Parcel, with a
 * creator that rebuilds it field by field and an empty factory.
 */
package com.yandex.passport.internal.ui.domik.identifier

import android.os.Parcel
import android.os.Parcelable

internal class IdentifierInfo(
    private val login: String?,
    private val firstName: String?,
    private val lastName: String?,
    private val hasCaptcha: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The write order must match the read order in createFromParcel; the boolean is written as 1
     * or 0.
     */
    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(login)
        out.writeString(firstName)
        out.writeString(lastName)
        out.writeInt(if (hasCaptcha) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IdentifierInfo> = object : Parcelable.Creator<IdentifierInfo> {
            // Any nonzero int reads back as hasCaptcha true.
            override fun createFromParcel(parcel: Parcel): IdentifierInfo {
                return IdentifierInfo(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<IdentifierInfo?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Gives all strings null and no captcha.
         */
        fun empty(): IdentifierInfo {
            return IdentifierInfo(null, null, null, false)
        }
    }
}
