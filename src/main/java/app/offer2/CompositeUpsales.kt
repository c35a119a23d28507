/*
 * Holds a batch of Upsale offers together with its session and batch ids, and carries it across
 * Android Parcel boundaries. Writing stores the two ids, then the list size, then each Upsale in
 * list order. The creator reads back in exactly that order and uses the size to know how many
 * Upsale records to rebuild, so writer and reader must change together. Equality and hashing cover
 * all three fields.
 */
package app.offer2

import android.os.Parcel
import android.os.Parcelable

class CompositeUpsales(
    val sessionId: String,
    val offersBatchId: String,
    val list: List<Upsale>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CompositeUpsales) return false

        if (sessionId != other.sessionId) return false
        if (offersBatchId != other.offersBatchId) return false
        if (list != other.list) return false

        return true
    }

    override fun hashCode(): Int {
        var result = sessionId.hashCode()
        result = 31 * result + offersBatchId.hashCode()
        result = 31 * result + list.hashCode()
        return result
    }

    override fun toString(): String {
        return "CompositeUpsales(sessionId=$sessionId, offersBatchId=$offersBatchId, list=$list)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sessionId)
        dest.writeString(offersBatchId)
        dest.writeInt(list.size)
        // Each Upsale writes its own parts back to back with no separator, so the reader relies on
        // every Upsale consuming exactly what it wrote.
        list.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    internal class CompositeUpsalesCreator : Parcelable.Creator<CompositeUpsales> {
        override fun createFromParcel(parcel: Parcel): CompositeUpsales {
            val sessionId = parcel.readString()
            val offersBatchId = parcel.readString()
            val size = parcel.readInt()
            val offerList = ArrayList<Upsale>(size)
            repeat(size) {
                offerList.add(Upsale.CREATOR.createFromParcel(parcel))
            }
            // The !! makes a null id read from the parcel throw NullPointerException instead of
            // producing a half-built object.
            return CompositeUpsales(sessionId!!, offersBatchId!!, offerList)
        }

        override fun newArray(size: Int): Array<CompositeUpsales?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CompositeUpsales> = CompositeUpsalesCreator()
    }
}
