/*
 * Wraps a session token string with value equality and Parcelable support. create is a named
 * factory that only calls the constructor. toString returns the raw value, so interpolating a
 * token gives back the string itself.
 */
package app.payment8

import android.os.Parcel
import android.os.Parcelable

internal class SessionToken : Parcelable {
    val value: String
    constructor(value: String) {
        this.value = value
    }

    override fun equals(other0: Any?): Boolean {
        if (this === other0) {
            return true
        }
        val other = (other0 as? SessionToken) ?: return false
        if (value != other.value) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Uses the string's own hash, which agrees with equals comparing only value.
        return value.hashCode()
    }

    override fun toString(): String {
        return value
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(value)
    }
    companion object {
        fun create(value: String): SessionToken {
            return SessionToken(value = value)
        }

        @JvmField val CREATOR: Parcelable.Creator<SessionToken> = object : Parcelable.Creator<SessionToken> {
            override fun createFromParcel(inParcel: Parcel): SessionToken {
                // value cannot be null, so a null string in the parcel makes !! throw a
                // NullPointerException.
                val value_tmp = inParcel.readString()!!
                return SessionToken(value = value_tmp)
            }
    
            override fun newArray(size: Int): Array<SessionToken?> {
                return arrayOfNulls(size)
            }
        }
    
    }
}
