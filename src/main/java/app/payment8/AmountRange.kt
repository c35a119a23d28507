/*
 * Holds an optional minimum, maximum and text plus an enabled flag, and carries them across
 * Android parcels. Instances come from the constructor or from the nested builder, and the
 * companion's empty value is made by that builder. writeToParcel and CREATOR must stay in step.
 * Each nullable Int goes out as a presence marker, followed by the value only when it is present.
 * Then come the text and enabled as 0 or 1.
 */
package app.payment8

import android.os.Parcel
import android.os.Parcelable

class AmountRange : Parcelable {
    val min: Int?
    val max: Int?
    val text: String?
    val enabled: Boolean
    constructor(min: Int?, max: Int?, text: String?, enabled: Boolean) {
        this.min = min
        this.max = max
        this.text = text
        this.enabled = enabled
    }

    // Has no setters, so it always builds the empty range
    class AmountRangeBuilder {
        private var min: Int? = null
        private var max: Int? = null
        private var text: String? = null
        private var enabled: Boolean = true
    
        /**
         * When max is null, min and text are dropped as well, so a range with only a minimum
         * cannot come out of here; enabled is kept in both branches, so empty has enabled true.
         */
        fun build(): AmountRange {
            return when {
                max == null -> AmountRange(
                    min = null,
                    max = null,
                    text = null,
                    enabled = enabled
                )
                else -> AmountRange(
                    min = min,
                    max = max,
                    text = text,
                    enabled = enabled
                )
            }
        }
    }
    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order is the wire format that createFromParcel reads back; for example min=null,
     * max=500 writes 0, then 1, 500, then the text, then the enabled int.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (min == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(min)
        }
        if (max == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(max)
        }
        out.writeString(text)
        out.writeInt(if (enabled) 1 else 0)
    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AmountRange> = object : Parcelable.Creator<AmountRange> {
            override fun createFromParcel(inParcel: Parcel): AmountRange {
                // A zero marker means no value follows, so the next readInt already belongs to
                // max; reading out of order would shift every later field.
                val min_tmp: Int?
                if (inParcel.readInt() == 0) {
                    min_tmp = null
                } else {
                    min_tmp = inParcel.readInt()
                }
                val max_tmp: Int?
                if (inParcel.readInt() == 0) {
                    max_tmp = null
                } else {
                    max_tmp = inParcel.readInt()
                }
                val text_tmp = inParcel.readString()
                // Any nonzero int reads back as true, matching the 1 written for true.
                val enabled_tmp = inParcel.readInt() != 0
                return AmountRange(min = min_tmp, max = max_tmp, text = text_tmp, enabled = enabled_tmp)
            }
    
            override fun newArray(size: Int): Array<AmountRange?> {
                return arrayOfNulls(size)
            }
        }
        /**
         * Built once when the companion is initialised, so every use of empty shares this one
         * instance.
         */
        val empty: AmountRange = AmountRangeBuilder().build()
    
    }
}
