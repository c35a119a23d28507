/*
 * Holds four nullable strings as a Parcelable that also implements ClientCredentials, with each
 * ClientCredentials getter returning one stored field. The secondary constructor copies from any
 * ClientCredentials using the same pairing, so wrapping an instance of this class yields equal
 * fields.
 */
package com.yandex.passport.internal.entities

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.api.ClientCredentials

data class TurboAuthParams(
    val phoneNumber: String?,
    val email: String?,
    val firstName: String?,
    val lastName: String?
) : Parcelable, ClientCredentials {

    /**
     * Pairs clientId, login, password and clientSecret with phoneNumber, email, firstName and
     * lastName, which matches the getters below.
     */
    constructor(params: ClientCredentials) : this(
        params.clientId,
        params.login,
        params.password,
        params.clientSecret
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TurboAuthParams> = TurboAuthParamsCreator()
    }

    override fun getLogin(): String? = email

    override fun getPassword(): String? = firstName

    override fun getClientId(): String? = phoneNumber

    override fun getClientSecret(): String? = lastName

    override fun describeContents(): Int = 0

    /**
     * Any of the four fields may be null, and the creator reads them back in this same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(phoneNumber)
        out.writeString(email)
        out.writeString(firstName)
        out.writeString(lastName)
    }

    class TurboAuthParamsCreator : Parcelable.Creator<TurboAuthParams> {
        override fun createFromParcel(source: Parcel): TurboAuthParams = TurboAuthParams(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString()
        )

        override fun newArray(size: Int): Array<TurboAuthParams?> = arrayOfNulls(size)
    }
}
