/*
 * Holds whether a card is a Yabank card, whether the user owns it, and an optional card label.
 * parse decodes it from JSON, and it also travels in Android parcels. writeToParcel and
 * YabankCardInfoCreator must use the same order: two booleans as ints, then a presence flag, then
 * the label's enum name if the flag is set.
 */
package payment

import android.os.Parcel
import android.os.Parcelable
import com.yandex.xplat.common.JsonValue
import com.yandex.xplat.common.decodeJson

class YabankCardInfo(
    val isYabankCard: Boolean,
    val isYabankCardOwner: Boolean,
    val cardLabel: CardLabel?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<YabankCardInfo> = YabankCardInfoCreator()

        fun parse(item: JsonValue) =
            decodeJson(item) { json ->
                val m = json.requireMap()
                YabankCardInfo(
                    isYabankCard = m.getBoolean("is_yabank_card"),
                    isYabankCardOwner = m.getBoolean("is_yabank_card_owner"),
                    // the first label that maps to a known CardLabel wins
                    cardLabel = m.findArray("yabank_card_labels")?.let { labels ->
                        labels.firstNotNullOfOrNull {
                            // Each array item must be a string. Labels for which
                            // cardLabelFromString returns null are skipped, and if none match the
                            // label is null.
                            cardLabelFromString(it.requireString().value)
                        }
                    }
                )
            }
    }

    /**
     * The parcel holds only ints and a string, so there are no special contents to report.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isYabankCard) 1 else 0)
        dest.writeInt(if (isYabankCardOwner) 1 else 0)
        // Flag 0 marks a missing label. Flag 1 is followed by the enum name, which
        // createFromParcel restores with CardLabel.valueOf.
        cardLabel.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeString(it.name)
            }
        }
    }
}

/**
 * Reads fields in exactly the order writeToParcel writes them; any non-zero int counts as true.
 */
private class YabankCardInfoCreator : Parcelable.Creator<YabankCardInfo> {
    override fun createFromParcel(source: Parcel) = YabankCardInfo(
        isYabankCard = source.readInt() != 0,
        isYabankCardOwner = source.readInt() != 0,
        cardLabel = when (source.readInt()) {
            // Any flag other than 0 expects a label name next; a name that is not a CardLabel
            // makes valueOf throw.
            0 -> null
            else -> CardLabel.valueOf(source.readString()!!)
        }
    )

    override fun newArray(size: Int): Array<YabankCardInfo?> = arrayOfNulls(size)
}
