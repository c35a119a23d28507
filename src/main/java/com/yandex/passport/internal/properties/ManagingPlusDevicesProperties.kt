/*
 * Carries the theme, uid, login hint, display login and a registration flag for the screen that
 * manages Plus devices, as an immutable value passed in a Bundle. fromProperties copies any
 * UserBasics into this concrete type, converting the uid with toPassportUid. toBundle and
 * fromBundle store and read the instance under a private key, which relies on writeToParcel and
 * ManagingPlusDevicesPropertiesCreator reading and writing the fields in the same order.
 */
package com.yandex.passport.internal.properties

import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.yandex.passport.api.PassportUidImpl
import com.yandex.passport.api.ThemeType
import com.yandex.passport.api.UserBasics
import com.yandex.passport.api.toPassportUid

class ManagingPlusDevicesProperties(
    @JvmField val theme: ThemeType,
    @JvmField val uid: PassportUidImpl,
    @JvmField val loginHint: String,
    @JvmField val displayLogin: String,
    @JvmField val isRegistered: Boolean
) : UserBasics, Parcelable {

    override fun getTheme(): ThemeType = theme
    override fun getUid(): PassportUidImpl = uid
    override fun getLoginHint(): String = loginHint
    override fun getDisplayLogin(): String = displayLogin
    override fun isRegistered(): Boolean = isRegistered

    override fun describeContents() = 0

    /**
     * Writes in this order: theme name, uid, loginHint, displayLogin, and the flag as 1 or 0. The
     * uid comes second here, unlike in LogoutProperties, so the creator below has to follow this
     * sequence exactly.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(theme.name)
        uid.writeToParcel(out, flags)
        out.writeString(loginHint)
        out.writeString(displayLogin)
        out.writeInt(if (isRegistered) 1 else 0)
    }

    class ManagingPlusDevicesPropertiesCreator : Parcelable.Creator<ManagingPlusDevicesProperties> {
        /**
         * Mirrors the write order. The !! on both strings throws NullPointerException if either
         * was written as null, and ThemeType.valueOf throws IllegalArgumentException for a name it
         * does not know.
         */
        override fun createFromParcel(`in`: Parcel): ManagingPlusDevicesProperties {
            val theme = ThemeType.valueOf(`in`.readString()!!)
            val uid = PassportUidImpl.CREATOR.createFromParcel(`in`)
            val loginHint = `in`.readString()!!
            val displayLogin = `in`.readString()!!
            val isRegistered = `in`.readInt() != 0
            return ManagingPlusDevicesProperties(theme, uid, loginHint, displayLogin, isRegistered)
        }

        override fun newArray(size: Int): Array<ManagingPlusDevicesProperties?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Compares every constructor field, which keeps it consistent with hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ManagingPlusDevicesProperties) return false
        if (theme != other.theme) return false
        if (uid != other.uid) return false
        if (loginHint != other.loginHint) return false
        if (displayLogin != other.displayLogin) return false
        if (isRegistered != other.isRegistered) return false
        return true
    }

    /**
     * Each step multiplies the running value by 31 before adding the next field; for example, if
     * the value after displayLogin is r, a registered user ends at 31 * r + 1231 and an
     * unregistered one at 31 * r + 1237.
     */
    override fun hashCode(): Int {
        var result = theme.hashCode()
        result = 31 * result + uid.hashCode()
        result = 31 * result + loginHint.hashCode()
        result = 31 * result + displayLogin.hashCode()
        result = 31 * result + isRegistered.hashCode()
        return result
    }

    override fun toString(): String {
        return "ManagingPlusDevicesProperties(" +
            "theme=$theme, " +
            "uid=$uid, " +
            "service=$loginHint, " +
            "brand=$displayLogin, " +
            "isForceShowManagingPlusDevices=$isRegistered)"
    }

    /**
     * Packs the instance into a single-entry Bundle under KEY_MANAGING_PLUS_DEVICES_PROPERTIES for
     * fromBundle to read back.
     */
    fun toBundle(): Bundle {
        return bundleOf(
            KEY_MANAGING_PLUS_DEVICES_PROPERTIES to this
        )
    }

    companion object {
        private const val KEY_MANAGING_PLUS_DEVICES_PROPERTIES = "key_managing_plus_devices_properties"

        @JvmField
        val CREATOR: Parcelable.Creator<ManagingPlusDevicesProperties> = ManagingPlusDevicesPropertiesCreator()

        /**
         * On API 33 and above the class-typed getParcelable overload is used, and the untyped one
         * below that. If nothing is stored under the key, checkNotNull throws
         * IllegalStateException naming the key.
         */
        fun fromBundle(bundle: Bundle): ManagingPlusDevicesProperties {
            val properties: ManagingPlusDevicesProperties? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(KEY_MANAGING_PLUS_DEVICES_PROPERTIES, ManagingPlusDevicesProperties::class.java)
            } else {
                bundle.getParcelable(KEY_MANAGING_PLUS_DEVICES_PROPERTIES)
            }
            return checkNotNull(properties) {
                "can't get required parcelable $KEY_MANAGING_PLUS_DEVICES_PROPERTIES"
            }
        }

        /**
         * Copies each field one-to-one; only the uid is converted, with toPassportUid.
         */
        fun fromProperties(properties: UserBasics): ManagingPlusDevicesProperties {
            return ManagingPlusDevicesProperties(
                theme = properties.theme,
                uid = properties.uid.toPassportUid(),
                loginHint = properties.loginHint,
                displayLogin = properties.displayLogin,
                isRegistered = properties.isRegistered
            )
        }
    }
}
