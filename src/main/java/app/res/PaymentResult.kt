/*
 * Defines the two payment outcomes, a completed marker and an error with optional text, and lets
 * each one cross a Parcel. Each outcome has its own Parcelable.Creator, exposed as a static
 * CREATOR field, so the platform can rebuild the outcome from what its writeToParcel wrote.
 */
package app.res

import android.os.Parcel
import android.os.Parcelable

/**
 * A sealed class that represents the payment result.
 */
public sealed class PaymentResult : Parcelable {

    /**
     * Payment completed.
     */
    public object CompletedResult : PaymentResult() {

        public class CompletedResultCreator : Parcelable.Creator<CompletedResult> {
            override fun createFromParcel(parcel: Parcel): CompletedResult {
                // Reads the int written by writeToParcel so the parcel's read position moves past
                // this entry; the value is ignored and the single object is returned.
                parcel.readInt()
                return CompletedResult
            }

            override fun newArray(size: Int): Array<CompletedResult?> = arrayOfNulls(size)
        }

        public override fun describeContents(): Int = 0
        public override fun writeToParcel(out: Parcel, flags: Int): Unit = out.writeInt(1)

        @JvmField
        public val CREATOR: Parcelable.Creator<CompletedResult> = CompletedResultCreator()
    }

    /**
     * Error result.
     *
     * @property localizedText text describing the error
     */
    public data class ErrorResult(val localizedText: String?) : PaymentResult(), Parcelable {

        public class ErrorResultCreator : Parcelable.Creator<ErrorResult> {
            /**
             * readString may give null, which matches the nullable localizedText that
             * writeToParcel writes.
             */
            override fun createFromParcel(parcel: Parcel) = ErrorResult(parcel.readString())

            override fun newArray(size: Int): Array<ErrorResult?> = arrayOfNulls(size)
        }

        public override fun describeContents(): Int = 0
        public override fun writeToParcel(out: Parcel, flags: Int): Unit = out.writeString(localizedText)

        override fun toString(): String = "Error(localizedText=$localizedText)"

        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<ErrorResult> = ErrorResultCreator()
        }
    }
}
