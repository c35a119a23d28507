/*
 * Holds a light and a dark color string, read from JSON by parse and passed between Android
 * components as a Parcelable. writeToParcel and Creator must agree on field order: light is
 * written and read first, then dark.
 */
package payment

import android.os.Parcel
import android.os.Parcelable
import com.yandex.xplat.common.decodeJson
import com.yandex.xplat.common.JsonValue
import com.yandex.xplat.common.Result2

internal class ThemedColors(
    val light: String,
    val dark: String
) : Parcelable {

    /**
     * No file descriptors are held, so no special content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(light)
        out.writeString(dark)
    }

    class Creator : Parcelable.Creator<ThemedColors> {
        override fun createFromParcel(`in`: Parcel): ThemedColors {
            return ThemedColors(`in`.readString(), `in`.readString())
        }

        override fun newArray(size: Int): Array<ThemedColors?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThemedColors> = Creator()

        fun parse(item: JsonValue): Result2<ThemedColors> {
            return decodeJson(item) { json ->
                val j = json.requireMap()
                ThemedColors(
                    light = j.getString("light"),
                    dark = j.getString("dark")
                )
            }
        }
    }
}
