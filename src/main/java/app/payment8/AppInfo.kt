/*
 * Holds three nullable string identifiers and moves them between Android components as a
 * Parcelable. Equality and hashing cover all three fields. writeToParcel and AppInfoCreator must
 * agree on field order.
 */
package app.payment8

import android.os.Parcel
import android.os.Parcelable

internal class AppInfo(
    val psuid: String?,
    val tsid: String?,
    val appid: String?,
) : Parcelable {

    /**
     * Fields are written in the order psuid, tsid, appid. createFromParcel reads them back in the
     * same order, so changing one side alone would swap values.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(psuid)
        out.writeString(tsid)
        out.writeString(appid)
    }

    override fun describeContents() = 0

    override fun equals(other: Any?) = when {
        this === other -> true
        other !is AppInfo -> false
        psuid != other.psuid -> false
        tsid != other.tsid -> false
        appid != other.appid -> false
        else -> true
    }

    /**
     * A null field adds 0. For example, with only appid = "a", the result is 31 * (31 * 0 + 0) +
     * 97 = 97.
     */
    override fun hashCode(): Int {
        var result = psuid?.hashCode() ?: 0
        result = 31 * result + (tsid?.hashCode() ?: 0)
        result = 31 * result + (appid?.hashCode() ?: 0)
        return result
    }

    override fun toString() =
        "AppInfo(psuid=$psuid, tsid=$tsid, appid=$appid)"

    companion object {
        /**
         * An instance with all three fields null. Because equals compares fields, any AppInfo
         * whose three fields are null is equal to it.
         */
        val EMPTY = AppInfo(
            psuid = null,
            tsid = null,
            appid = null,
        )

        @JvmField
        val CREATOR: Parcelable.Creator<AppInfo> = AppInfoCreator()
    }

    class AppInfoCreator : Parcelable.Creator<AppInfo> {

        override fun createFromParcel(parcel: Parcel) = AppInfo(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
        )

        @Suppress("NullableArrayElement")
        override fun newArray(size: Int): Array<AppInfo?> = arrayOfNulls(size)
    }
}
