/*
 * Immutable button state that can travel in a Parcel. The private Parcel constructor and
 * writeToParcel must agree on field order: active as an int flag, total as a double, then a
 * presence int, then subTotal only when it is non-null.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class PreselectButtonState(
    val active: Boolean,
    val total: Double,
    val subTotal: Double?
) : Parcelable {
    private constructor(
        `in`: Parcel
    ) : this(
        (`in`.readInt() != 0),
        `in`.readDouble(),
        if (`in`.readInt() == 0) {
            null
        } else {
            `in`.readDouble()
        }
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (active) 1 else 0)
        out.writeDouble(total)
        val nullSubTotal = subTotal == null
        out.writeInt(if (nullSubTotal) 0 else 1)
        if (!nullSubTotal) {
            out.writeDouble(subTotal!!)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PreselectButtonState> = object : Parcelable.Creator<PreselectButtonState> {
            override fun createFromParcel(parcel: Parcel): PreselectButtonState {
                return PreselectButtonState(parcel)
            }

            override fun newArray(size: Int): Array<PreselectButtonState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
