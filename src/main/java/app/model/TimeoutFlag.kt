/*
 * Parcelable timeout setting made of an enabled flag, a timeout in milliseconds and a private
 * forced flag, written and read back in that order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

class TimeoutFlag(
    val enabled: Boolean = true,
    val timeoutMillis: Long = -1L,
    private val forced: Boolean = false
) : Parcelable {

    /**
     * Two-argument form that always leaves forced false.
     */
    constructor(enabled: Boolean = true, timeoutMillis: Long = -1L) : this(enabled, timeoutMillis, false)

    /**
     * Only a timeout of exactly 0 counts as no timeout. The default of -1 does not, so this is
     * false unless 0 is passed.
     */
    fun hasNoTimeout(): Boolean {
        return timeoutMillis == 0L
    }

    /**
     * True when forced is set or the timeout is 0. For example, forced false with timeoutMillis -1
     * gives false.
     */
    fun isForcedOrNoTimeout(): Boolean {
        return forced || hasNoTimeout()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (enabled) 1 else 0)
        out.writeLong(timeoutMillis)
        out.writeInt(if (forced) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimeoutFlag> =
            object : Parcelable.Creator<TimeoutFlag> {
                override fun createFromParcel(parcel: Parcel): TimeoutFlag {
                    // Reads enabled, timeoutMillis and forced in the same order writeToParcel
                    // wrote them. Changing the order on one side only would corrupt the values
                    // read back.
                    return TimeoutFlag(parcel.readInt() != 0, parcel.readLong(), parcel.readInt() != 0)
                }

                override fun newArray(size: Int): Array<TimeoutFlag?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
