/*
 * Holds an optional card string that can be decoded from JSON or written to and read back from an
 * Android Parcel.
 */
package payment

import android.os.Parcel
import android.os.Parcelable
import com.yandex.xplat.common.Result2
import com.yandex.xplat.common.JsonValue
import com.yandex.xplat.common.decodeJson

public class CardInfo internal constructor(
    public val card: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only the card string is written, and createFromParcel reads exactly one string back, so both
     * sides must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(card)
    }

    internal companion object {
        @JvmField
        val CREATOR = CardInfoCreator()

        fun parser(item: JsonValue): Result2<CardInfo> {
            return decodeJson(item) { o ->
                val map = o.requireMap()
                // The card key is read with findString, matching the nullable card field.
                return@decodeJson CardInfo(
                    card = map.findString("card")
                )
            }
        }
    }

    class CardInfoCreator : Parcelable.Creator<CardInfo> {

        override fun createFromParcel(parcel: Parcel): CardInfo {
            return CardInfo(
                parcel.readString())
        }

        override fun newArray(size: Int): Array<CardInfo?> {
            return arrayOfNulls(size)
        }
    }
}
