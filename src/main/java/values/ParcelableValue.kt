/*
 * Wraps either an Int or a String as an Android Parcelable, and the sealed interface admits only
 * these two kinds. Each class writes its one value to the Parcel. A static CREATOR, made a field
 * by @JvmField, reads that value back in the same form.
 */
package values

import android.os.Parcel
import android.os.Parcelable

public sealed interface ParcelableValue : Parcelable {
    public class IntValue(public val value: Int) : ParcelableValue {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(value)
        }

        public class IntValueCreator : Parcelable.Creator<IntValue> {
            override fun createFromParcel(parcel: Parcel): IntValue =
                IntValue(parcel.readInt())

            /**
             * Returns a null-filled array of the requested size.
             */
            override fun newArray(size: Int): Array<IntValue?> =
                arrayOfNulls(size)
        }

        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<IntValue> = IntValueCreator()
        }
    }

    public class TextValue(public val text: String) : ParcelableValue {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(text)
        }

        public class TextValueCreator : Parcelable.Creator<TextValue> {
            /**
             * If the parcel holds a null string, the !! throws, because TextValue needs non-null
             * text.
             */
            override fun createFromParcel(parcel: Parcel): TextValue =
                TextValue(parcel.readString()!!)

            override fun newArray(size: Int): Array<TextValue?> =
                arrayOfNulls(size)
        }

        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<TextValue> = TextValueCreator()
        }
    }
}
