/*
 * Identifies a bound card by cardId and an optional rrn, with value equality and Parcelable
 * support. The rrn is private, but it still takes part in equals, hashCode, toString and the
 * parcel. So two cards with the same id and different rrn are unequal.
 */
package app.payment8

import android.os.Parcel
import android.os.Parcelable

class BoundCard : Parcelable {
    val cardId: String
    private val rrn: String?
    constructor(cardId: String, rrn: String?) {
        this.cardId = cardId
        this.rrn = rrn
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other0: Any?): Boolean {
        if (this === other0) {
            return true
        }
        val other = (other0 as? BoundCard) ?: return false
        if (cardId != other.cardId) {
            return false
        }
        if (rrn != other.rrn) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // A null rrn adds 0, so the hash is then cardId.hashCode() * 31.
        return cardId.hashCode() * 31 + (rrn?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "BoundCard(cardId=${cardId}, rrn=${rrn})"
    }

    /**
     * Written as two strings, cardId first, which is the order createFromParcel reads back.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(cardId)
        out.writeString(rrn)
    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<BoundCard> = object : Parcelable.Creator<BoundCard> {
            override fun createFromParcel(inParcel: Parcel): BoundCard {
                // The !! throws a NullPointerException if the parcel holds a null where cardId is
                // expected, while rrn may stay null.
                val cardId_tmp = inParcel.readString()!!
                val rrn_tmp = inParcel.readString()
                return BoundCard(cardId = cardId_tmp, rrn = rrn_tmp)
            }
    
            override fun newArray(size: Int): Array<BoundCard?> {
                return arrayOfNulls(size)
            }
        }
    }
}
