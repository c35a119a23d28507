/*
 * Holds the settings of a logout flow as an immutable value that can be passed between components
 * inside a Bundle. Instances are built from any AccountSettings through fromProperties, which
 * converts the uid with toPassportUid and the user context with toProgressProperties, and the same
 * values are exposed back through the AccountSettings getters. toBundle stores the instance under
 * a private key and fromBundle reads it back; both go through writeToParcel and CREATOR, which
 * must handle the fields in exactly the same order. LogoutPropertiesBuilder gathers values by
 * copying another AccountSettings.
 */
package com.yandex.passport.internal.properties

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.yandex.passport.api.AccountSettings
import com.yandex.passport.api.PassportUid
import com.yandex.passport.api.PassportUidImpl
import com.yandex.passport.api.ThemeType
import com.yandex.passport.api.UserContext
import com.yandex.passport.api.toPassportUid
import com.yandex.passport.internal.util.ClassLoaderProvider

class LogoutProperties(
    @JvmField val uid: PassportUidImpl,
    @JvmField val theme: ThemeType,
    private val source: String?,
    private val canLogoutOnDevice: Boolean,
    private val progressProperties: ProgressProperties,
    private val headers: Map<String, String>

) : AccountSettings, Parcelable {

    /**
     * The interface getters read fields with different names: getUserName returns source,
     * isAutoLoginEnabled returns canLogoutOnDevice, getExtras returns headers and getUserContext
     * returns progressProperties.
     */
    override fun getUid(): PassportUidImpl = uid
    override fun getTheme(): ThemeType = theme
    override fun getUserName(): String? = source
    override fun isAutoLoginEnabled(): Boolean = canLogoutOnDevice
    override fun getExtras(): Map<String, String> = headers
    override fun getUserContext(): ProgressProperties = progressProperties
    override fun describeContents(): Int = 0

    /**
     * All six fields take part, and headers are compared as maps, so the same entries inserted in
     * a different order still count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LogoutProperties) return false
        if (uid != other.uid) return false
        if (theme != other.theme) return false
        if (source != other.source) return false
        if (canLogoutOnDevice != other.canLogoutOnDevice) return false
        if (progressProperties != other.progressProperties) return false
        return headers == other.headers
    }

    /**
     * Uses the same fields as equals, so equal instances hash alike; a null source adds 0, and the
     * Boolean step adds 1231 for true or 1237 for false after multiplying the running result by
     * 31.
     */
    override fun hashCode(): Int {
        var result = uid.hashCode()
        result = 31 * result + theme.hashCode()
        result = 31 * result + (source?.hashCode() ?: 0)
        result = 31 * result + canLogoutOnDevice.hashCode()
        result = 31 * result + progressProperties.hashCode()
        result = 31 * result + headers.hashCode()
        return result
    }

    /**
     * Wraps this instance in a single-entry Bundle under KEY_LOGOUT_PROPERTIES; fromBundle is the
     * matching reader.
     */
    fun toBundle(): Bundle {
        return bundleOf(KEY_LOGOUT_PROPERTIES to this)
    }

    override fun toString(): String {
        return "LogoutProperties(uid=$uid, theme=$theme, source=$source, canLogoutOnDevice=$canLogoutOnDevice," +
                " progressProperties=$progressProperties, headers=$headers)"
    }

    /**
     * The write order is a contract with CREATOR.createFromParcel: uid, theme name, nullable
     * source, the flag as 1 or 0, progress properties, then the header count followed by key/value
     * string pairs, so two headers produce the int 2 and then four strings.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        uid.writeToParcel(dest, flags)
        dest.writeString(theme.name)
        dest.writeString(source)
        dest.writeInt(if (canLogoutOnDevice) 1 else 0)
        progressProperties.writeToParcel(dest, flags)

        dest.writeInt(headers.size)
        headers.forEach { (key, value) ->
            dest.writeString(key)
            dest.writeString(value)
        }
    }

    /**
     * uid is lateinit with no default, so getUid before setUid or copyFrom throws
     * UninitializedPropertyAccessException; the other fields start as the FOLLOW_SYSTEM theme, no
     * user name, empty extras, a default ProgressProperties and auto-login off, and only uid and
     * the auto-login flag have setters.
     */
    class LogoutPropertiesBuilder : AccountSettings.AccountSettingsBuilder {

        private lateinit var uid: PassportUid
        private var theme: ThemeType = ThemeType.FOLLOW_SYSTEM
        private var userName: String? = null
        private var extras: Map<String, String> = emptyMap()
        private var userContext: UserContext = ProgressProperties.createDefault()

        private var isAutoLoginEnabled: Boolean = false

        override fun getUid(): PassportUid = uid
        override fun setUid(passportUid: PassportUid) { uid = passportUid }
        override fun getTheme(): ThemeType = theme
        override fun getUserName(): String? = userName
        override fun getExtras(): Map<String, String> = extras
        override fun getUserContext(): UserContext = userContext
        override fun isAutoLoginEnabled(): Boolean = isAutoLoginEnabled
        override fun setAutoLoginEnabled(z: Boolean) { isAutoLoginEnabled = z }

        /**
         * A null argument leaves every field as it was and still returns the builder; otherwise
         * all six values, including uid, are overwritten.
         */
        fun copyFrom(accountSettings: AccountSettings?): LogoutPropertiesBuilder = apply {
            accountSettings?.let {
                uid = accountSettings.uid
                theme = accountSettings.theme
                userName = accountSettings.userName
                isAutoLoginEnabled = accountSettings.isAutoLoginEnabled
                userContext = accountSettings.userContext
                extras = accountSettings.extras
            }
        }
    }

    companion object {
        private const val KEY_LOGOUT_PROPERTIES = "passport-logout-properties"

        /**
         * The uid and the user context are converted to the concrete types the constructor needs,
         * while the extras map is kept as the same reference.
         */
        fun fromProperties(passportLogoutProperties: AccountSettings): LogoutProperties {
            return LogoutProperties(
                passportLogoutProperties.uid.toPassportUid(),
                passportLogoutProperties.theme,
                passportLogoutProperties.userName,
                passportLogoutProperties.isAutoLoginEnabled,
                passportLogoutProperties.userContext.toProgressProperties(),
                passportLogoutProperties.extras
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<LogoutProperties> = object : Parcelable.Creator<LogoutProperties> {

            // Reads back in the order writeToParcel wrote. An unknown theme name makes valueOf
            // throw IllegalArgumentException, and a null key or value stops at !! with a
            // NullPointerException. The LinkedHashMap is presized to the count and keeps the
            // entries in the order they were written.
            override fun createFromParcel(source: Parcel): LogoutProperties {
                val uid = PassportUidImpl.CREATOR.createFromParcel(source)
                val theme = ThemeType.valueOf(source.readString()!!)
                val userName = source.readString()
                val isAutoLoginEnabled = source.readInt() != 0
                val progressProperties = ProgressProperties.CREATOR.createFromParcel(source)
                val size = source.readInt()
                val map = LinkedHashMap<String, String>(size)
                repeat(size) {
                    map[source.readString()!!] = source.readString()!!
                }

                return LogoutProperties(uid, theme, userName, isAutoLoginEnabled, progressProperties, map)
            }

            override fun newArray(size: Int): Array<LogoutProperties?> = arrayOfNulls(size)
        }

        /**
         * The class loader is set before getParcelable so the Bundle can create LogoutProperties
         * while unparcelling; a missing entry throws IllegalStateException with the message
         * "Bundle has no LogoutProperties".
         */
        fun fromBundle(bundle: Bundle): LogoutProperties {
            bundle.classLoader = ClassLoaderProvider.getClassLoader()
            return checkNotNull(bundle.getParcelable<LogoutProperties>(KEY_LOGOUT_PROPERTIES)) {
                "Bundle has no ${LogoutProperties::class.java.simpleName}"
            }
        }
    }
}
