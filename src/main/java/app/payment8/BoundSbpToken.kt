/*
 * Holds a bound token's tokenId and optional memberId, with value equality and Parcelable support.
 * memberId is private, but equals, hashCode, toString and the parcel all include it. So tokens
 * with the same tokenId and different memberId differ as map keys and in comparisons.
 */
package app.payment8

import android.os.Parcel
import android.os.Parcelable

class BoundSbpToken : Parcelable {
    val tokenId: String
    private val memberId: String?
    constructor(tokenId: String, memberId: String?) {
        this.tokenId = tokenId
        this.memberId = memberId
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other0: Any?): Boolean {
        if (this === other0) {
            return true
        }
        val other = (other0 as? BoundSbpToken) ?: return false
        if (tokenId != other.tokenId) {
            return false
        }
        if (memberId != other.memberId) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // With memberId null, the hash is tokenId.hashCode() * 31 + 0, consistent with equals over
        // both fields.
        return tokenId.hashCode() * 31 + (memberId?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "BoundSbpToken(tokenId=${tokenId}, memberId=${memberId})"
    }

    /**
     * tokenId is written first and memberId second, which createFromParcel must read in the same
     * order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(tokenId)
        out.writeString(memberId)
    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<BoundSbpToken> = object : Parcelable.Creator<BoundSbpToken> {
            override fun createFromParcel(inParcel: Parcel): BoundSbpToken {
                // tokenId is non-null, so a null string read from the parcel makes !! throw
                // instead of building the token.
                val tokenId_tmp = inParcel.readString()!!
                val memberId_tmp = inParcel.readString()
                return BoundSbpToken(tokenId = tokenId_tmp, memberId = memberId_tmp)
            }
    
            override fun newArray(size: Int): Array<BoundSbpToken?> {
                return arrayOfNulls(size)
            }
        }
    }
}
