/*
 * Wraps one nullable string as a Parcelable: writeToParcel writes just that string, and the
 * CREATOR rebuilds the wrapper by reading it back.
 */
package app.payment8

import android.os.Parcel
import android.os.Parcelable

internal class ParcelableText(val value: String?) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(value)
    }

    internal class ParcelableTextCreator : Parcelable.Creator<ParcelableText> {

        /**
         * A null string written out comes back as null here.
         */
        override fun createFromParcel(parcel: Parcel): ParcelableText = ParcelableText(parcel.readString())

        override fun newArray(size: Int): Array<ParcelableText?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableText> = ParcelableTextCreator()
    }
}
