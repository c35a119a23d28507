/*
 * Carries an account's uid, theme, optional message and login properties so they can be parceled
 * and stored in a Bundle under one fixed key. Instances come from an ExtendedAccountInfo through
 * fromPassportProperties, from createDefault, or back out of a Bundle through fromBundle, which
 * relies on CREATOR. writeToParcel and the creator share a positional layout, so adding, removing
 * or reordering a field must change both in the same way.
 */
package com.yandex.passport.internal.properties

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.yandex.passport.api.ExtendedAccountInfo
import com.yandex.passport.api.PassportEnvironment
import com.yandex.passport.api.PassportUidImpl
import com.yandex.passport.api.ThemeType
import com.yandex.passport.common.core.Environment
import com.yandex.passport.api.toPassportUid
import com.yandex.passport.internal.entities.Filter
import com.yandex.passport.internal.util.ClassLoaderProvider
import kotlinx.parcelize.parcelableCreator

data class AccountNotAuthorizedProperties(
    @JvmField val uid: PassportUidImpl,
    @JvmField val theme: ThemeType,
    private val message: String?,
    @JvmField val loginProperties: LoginProperties
) : ExtendedAccountInfo, Parcelable {
    override fun getUid(): PassportUidImpl = uid
    override fun getTheme(): ThemeType = theme
    override fun getLoginProperties(): LoginProperties = loginProperties

    override fun getCurrentLogin(): String? = message

    override fun toString(): String = "AccountNotAuthorizedProperties(uid=$uid, theme=$theme, message=$message, loginProperties=$loginProperties)"
    override fun describeContents(): Int = 0

    /**
     * Writes uid and loginProperties with their own writeToParcel, so no class name precedes them
     * and the creator must read them with matching creators. Theme goes as its enum name, message
     * as a nullable string.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        uid.writeToParcel(dest, flags)
        dest.writeString(theme.name)
        dest.writeString(message)
        loginProperties.writeToParcel(dest, flags)
    }

    /**
     * Uses the same key fromBundle reads, so both must change together.
     */
    fun toBundle() = bundleOf("account-not-authorized-properties" to this)

    class AccountNotAuthorizedPropertiesCreator : Parcelable.Creator<AccountNotAuthorizedProperties> {

        // Reads fields in exactly the order writeToParcel wrote them; a missing theme string fails
        // on !!, and an unknown name makes valueOf throw IllegalArgumentException.
        override fun createFromParcel(parcel: Parcel): AccountNotAuthorizedProperties {
            return AccountNotAuthorizedProperties(
                uid = PassportUidImpl.CREATOR.createFromParcel(parcel),
                theme = ThemeType.valueOf(parcel.readString()!!),
                message = parcel.readString(),
                loginProperties = parcelableCreator<LoginProperties>().createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<AccountNotAuthorizedProperties>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountNotAuthorizedProperties> = AccountNotAuthorizedPropertiesCreator()

        /**
         * Builds a fallback with a production uid of value 1, the LIGHT_CUSTOM theme and no
         * message. Its filter has production as the primary environment and no secondary one, and
         * the builder itself is passed to LoginProperties.from.
         */
        fun createDefault() = AccountNotAuthorizedProperties(
            uid = PassportUidImpl(Environment.PRODUCTION, 1L),
            theme = ThemeType.LIGHT_CUSTOM,
            message = null,
            loginProperties = LoginProperties.from(
                    LoginProperties.Builder()
                        .setSource(null)
                        .apply {
                            setFilter(
                                Filter.Builder()
                                    .setSecondaryEnvironment(null)
                                    .apply { setPrimaryEnvironment(PassportEnvironment.PRODUCTION) }
                                    .build()
                            )
                        }
            )
        )

        fun fromBundle(bundle: Bundle): AccountNotAuthorizedProperties {
            // Sets the loader from ClassLoaderProvider before reading so the nested parcelables
            // resolve with it; an absent key yields null, which error() turns into
            // IllegalStateException.
            bundle.classLoader = ClassLoaderProvider.getClassLoader()
            return bundle.getParcelable<AccountNotAuthorizedProperties>("account-not-authorized-properties")
                ?: error("no account-not-authorized-properties key in bundle")
        }

        /**
         * Copies each field from the interface, converting its uid to PassportUidImpl and taking
         * currentLogin as the message.
         */
        fun fromPassportProperties(passportAccountNotAuthorizedProperties: ExtendedAccountInfo) = AccountNotAuthorizedProperties(
            uid = passportAccountNotAuthorizedProperties.uid.toPassportUid(),
            theme = passportAccountNotAuthorizedProperties.theme,
            message = passportAccountNotAuthorizedProperties.currentLogin,
            loginProperties = LoginProperties.from(passportAccountNotAuthorizedProperties.loginProperties)
        )
    }
}
