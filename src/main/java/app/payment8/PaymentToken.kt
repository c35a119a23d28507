/*
 * Wraps a single non-null token string as a Parcelable with value equality on that string.
 */
package app.payment8

import android.os.Parcel
import android.os.Parcelable

internal class PaymentToken(
    val token: String,
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(token)
    }

    override fun describeContents() = 0

    /**
     * Two tokens are equal exactly when their strings are equal, which matches the hashCode below.
     */
    override fun equals(other: Any?) = when {
        this === other -> true
        other !is PaymentToken -> false
        token != other.token -> false
        else -> true
    }

    override fun hashCode() = token.hashCode()

    override fun toString() = "PaymentToken(token=$token)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentToken> = TokenCreator()
    }

    class TokenCreator : Parcelable.Creator<PaymentToken> {

        /**
         * The string is read with !!, so a parcel holding null where the token should be throws
         * NullPointerException during unparceling.
         */
        override fun createFromParcel(parcel: Parcel) = PaymentToken(
            parcel.readString()!!,
        )

        @Suppress("NullableArrayElement")
        override fun newArray(size: Int): Array<PaymentToken?> = arrayOfNulls(size)
    }
}
