/*
 * Holds optional name, phone and email fields for a person and carries them as a Parcelable.
 * Equality and hashing cover all four fields, and any of them may be null. PaymentParams writes
 * this class inline and restores it through CREATOR.
 */
package app.payment8

import android.os.Parcel
import android.os.Parcelable

internal class PersonalInfo(
    val firstName: String?,
    val lastName: String?,
    val phone: String?,
    val email: String?,
) : Parcelable {

    /**
     * Writes firstName, lastName, phone and email in that order. createFromParcel must read them
     * in the same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(firstName)
        out.writeString(lastName)
        out.writeString(phone)
        out.writeString(email)
    }

    override fun describeContents() = 0

    /**
     * Two null fields count as equal, so two instances with every field null are equal to each
     * other.
     */
    override fun equals(other: Any?) = when {
        this === other -> true
        other !is PersonalInfo -> false
        firstName != other.firstName -> false
        lastName != other.lastName -> false
        phone != other.phone -> false
        email != other.email -> false
        else -> true
    }

    /**
     * Each null field adds 0 before the multiply-by-31 step. With every field null, the result is
     * 0.
     */
    override fun hashCode(): Int {
        var result = firstName?.hashCode() ?: 0
        result = 31 * result + (lastName?.hashCode() ?: 0)
        result = 31 * result + (phone?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        return result
    }

    override fun toString() = "PersonalInfo(" +
            "firstName=$firstName, lastName=$lastName, phone=$phone, email=$email)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PersonalInfo> = PersonalInfoCreator()
    }

    class PersonalInfoCreator : Parcelable.Creator<PersonalInfo> {

        /**
         * writeString writes nulls, and readString gives them back as null, so a missing field
         * keeps its null value.
         */
        override fun createFromParcel(parcel: Parcel) = PersonalInfo(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
        )

        @Suppress("NullableArrayElement")
        override fun newArray(size: Int): Array<PersonalInfo?> = arrayOfNulls(size)
    }
}
