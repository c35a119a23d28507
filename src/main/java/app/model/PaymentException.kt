/*
 * An exception for payment failures that can also travel in a Parcel, carrying only its reason
 * text.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

class PaymentException(private val reason: String?) :
    RuntimeException(reason), Parcelable {

    /**
     * Returns reason directly, so an exception rebuilt from a parcel reports the same message,
     * including null.
     */
    override val message: String? get() = reason

    override fun describeContents(): Int = 0

    /**
     * Only reason is written, so the stack trace and any cause are not kept across the parcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(reason)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentException> = ExceptionCreator()
    }

    class ExceptionCreator : Parcelable.Creator<PaymentException> {
        override fun createFromParcel(parcel: Parcel): PaymentException {
            return PaymentException(parcel.readString())
        }

        override fun newArray(size: Int): Array<PaymentException?> {
            return arrayOfNulls(size)
        }
    }
}
