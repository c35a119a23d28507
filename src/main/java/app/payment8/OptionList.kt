/*
 * Holds an optional list of Serializable items with an optional label and carries them across
 * parcels. The builder maps an empty item list to null items and a null label, so empty, made from
 * a fresh builder, has both null. The parcel format is a presence marker, then the count and each
 * item through writeSerializable, then the label, and CREATOR reads the same order.
 */
package app.payment8

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class OptionList : Parcelable {
    val items: List<Serializable?>?
    val label: String?
    constructor(items: List<Serializable?>?, label: String?) {
        this.items = items
        this.label = label
    }

    // Has no setters, so it always builds the empty list
    class OptionListBuilder {
        private val items: MutableList<Serializable?> = mutableListOf()
        private var label: String? = null
    
        fun build(): OptionList {
            return when {
                // Emptiness is checked on the list, so a non-empty list keeps its label while an
                // empty one drops it.
                items.isEmpty() -> OptionList(items = null, label = null)
                else -> OptionList(
                    items = items,
                    label = label
                )
            }
        }
    }
    override fun describeContents(): Int {
        return 0
    }

    /**
     * For example items [a, b] write 1, 2, a, b, then the label; null items write 0, then the
     * label. An empty non-null list writes 1, 0 and reads back as an empty list, not null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (items == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(items.size)
            items.forEach {
                out.writeSerializable(it)
            }
        }
        out.writeString(label)
    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<OptionList> = object : Parcelable.Creator<OptionList> {
            override fun createFromParcel(inParcel: Parcel): OptionList {
                val items_tmp: List<Serializable?>?
                if (inParcel.readInt() == 0) {
                    items_tmp = null
                } else {
                    // The count read here sizes the list and drives the loop, so it must match
                    // what writeToParcel wrote; items come back in written order.
                    val len_tmp= inParcel.readInt()
                    val tmp_tmp = ArrayList<Serializable?>(len_tmp)
                    repeat(len_tmp) {
                        tmp_tmp.add(inParcel.readSerializable())
                    }
                    items_tmp = tmp_tmp
                }
                val label_tmp = inParcel.readString()
                return OptionList(items = items_tmp, label = label_tmp)
            }
    
            override fun newArray(size: Int): Array<OptionList?> {
                return arrayOfNulls(size)
            }
        }
        /**
         * Built once with the companion, so all callers share this one instance.
         */
        val empty: OptionList = OptionListBuilder().build()
    
    }
}
