package payment

import android.os.Parcel
import android.os.Parcelable
import com.yandex.xplat.common.JsonValue
import com.yandex.xplat.common.Result2
import com.yandex.xplat.common.decodeJson

open class FamilyInfo(val familyAdminUid: String,
                 val familyId: String,
                 val expenses: Int,
                 val limit: Int,
                 val currency: String,
                 val frame: String,
                 val unlimited: Boolean) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FamilyInfo> = FamilyInfoCreator()

        fun parse(item: JsonValue): Result2<FamilyInfo> {
            return decodeJson(item) { json ->
                val m = json.requireMap()
                val familyAdminUid = m.getString("uid")
                // The uid comes from the top level, while every other field comes from the nested
                // family_info object, which must be a map.
                val familyInfo = m.getValue("family_info").requireMap()
                val familyId = familyInfo.getString("family_id")
                val expenses = familyInfo.getInt("expenses")
                val limit = familyInfo.getInt("limit")
                val currency = familyInfo.getString("currency")
                val frame = familyInfo.getString("frame")
                // Unlike the other fields, unlimited may be absent and then counts as false.
                val unlimited = familyInfo.getBooleanOrDefault("unlimited", false)
                FamilyInfo(familyAdminUid, familyId, expenses, limit, currency, frame, unlimited)
            }
        }
    }

    class FamilyInfoCreator : Parcelable.Creator<FamilyInfo> {
        override fun createFromParcel(parcel: Parcel): FamilyInfo {
            // Values must be read in exactly the order writeToParcel writes them. The boolean
            // travels as an Int, where any nonzero value means true.
            return FamilyInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<FamilyInfo?> {
            return arrayOfNulls(size)
        }

    }

    /**
     * Describe the kinds of special objects contained in this Parcelable
     * instance's marshaled representation. For example, if the object will
     * include a file descriptor in the output of {@link #writeToParcel(Parcel, int)},
     * the return value of this method must include the
     * {@link #CONTENTS_FILE_DESCRIPTOR} bit.
     *
     * @return a bitmask indicating the set of special object types marshalled
     * by this Parcelable object instance.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param out The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     * May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // This write order is the parcel layout that FamilyInfoCreator reads back, so both must be
        // changed together.
        out.writeString(familyAdminUid)
        out.writeString(familyId)
        out.writeInt(expenses)
        out.writeInt(limit)
        out.writeString(currency)
        out.writeString(frame)
        out.writeInt(if (unlimited) 1 else 0)
    }

    // Amounts are stored in hundredths of the currency unit
    open fun getRemainingAmount(): Double {
        // For example, limit 150000 and expenses 50000 give 1000.0. The result is negative when
        // expenses exceed limit.
        return (limit - expenses).toDouble() / 100
    }
}
