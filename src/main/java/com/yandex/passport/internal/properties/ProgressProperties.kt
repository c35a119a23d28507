/*
 * Describes how progress is shown (animation, size, background, cancel button) plus the allowWebAm
 * flag, and makes this value both a UserContext and a Parcelable. Its fields are exposed through
 * UserContext getters with different names, and fromProperties reads them back through those
 * getters. This allows any UserContext to be turned into a ProgressProperties for parcelling
 * inside LogoutProperties. createDefault builds the default value by converting the fixed
 * ProgressPropertiesBuilder.
 */
package com.yandex.passport.internal.properties

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.api.BackgroundStyle
import com.yandex.passport.api.ProgressStyle
import com.yandex.passport.api.UserContext
import com.yandex.passport.api.ViewSizeSpec

/**
 * Mapping to UserContext: getUserCredentials returns animation, getSocial returns size,
 * getLoginState returns background and isYandexAccount returns showCancelButton.
 */
class ProgressProperties(

    private val animation: ProgressStyle = ProgressStyle.Default(),
    private val size: ViewSizeSpec = ViewSizeSpec.DefaultSize,
    private val background: BackgroundStyle = BackgroundStyle.DefaultBackground,
    private val showCancelButton: Boolean = true,
    // Whether the web sign-in page may still be offered when the bouncer asks to sign in without it.
    private val allowWebAm: Boolean = false,

) : UserContext, Parcelable {

    /**
     * This is not an override, so the flag can only be read through the concrete
     * ProgressProperties type.
     */
    fun allowWebAm(): Boolean = allowWebAm

    override fun getSocial(): ViewSizeSpec = size

    override fun isYandexAccount(): Boolean = showCancelButton

    override fun getLoginState(): BackgroundStyle = background

    override fun getUserCredentials(): ProgressStyle = animation

    override fun describeContents() = 0

    /**
     * The three style objects are written with writeParcelable, which records their class,
     * followed by the two flags as 1 or 0. CREATOR reads them back in this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(animation, flags)
        dest.writeParcelable(size, flags)
        dest.writeParcelable(background, flags)
        dest.writeInt(if (showCancelButton) 1 else 0)
        dest.writeInt(if (allowWebAm) 1 else 0)
    }

    override fun toString(): String = "ProgressProperties(animation=$animation, size=$size, background=$background," +
            " showCancelButton=$showCancelButton, allowWebAm=$allowWebAm)"

    /**
     * Covers all five fields, allowWebAm included, matching hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProgressProperties) return false
        if (animation != other.animation) return false
        if (size != other.size) return false
        if (background != other.background) return false
        if (allowWebAm != other.allowWebAm) return false
        return showCancelButton == other.showCancelButton
    }

    override fun hashCode(): Int {
        var result = animation.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + background.hashCode()
        result = 31 * result + showCancelButton.hashCode()
        result = 31 * result + allowWebAm.hashCode()
        return result
    }

    /**
     * A UserContext whose getters always return the same defaults as the constructor; it has no
     * allowWebAm value.
     */
    class ProgressPropertiesBuilder : UserContext {

        override fun getUserCredentials(): ProgressStyle = ProgressStyle.Default()
        override fun getSocial(): ViewSizeSpec = ViewSizeSpec.DefaultSize
        override fun getLoginState(): BackgroundStyle = BackgroundStyle.DefaultBackground
        override fun isYandexAccount(): Boolean = true
    }

    companion object {

        /**
         * Produces animation ProgressStyle.Default(), ViewSizeSpec.DefaultSize,
         * BackgroundStyle.DefaultBackground, a visible cancel button and allowWebAm false.
         */
        fun createDefault(): ProgressProperties {
            return ProgressPropertiesBuilder().toProgressProperties()
        }

        /**
         * Only four arguments are passed, mapped back through the getters listed on the class.
         * allowWebAm is not read from the source and takes its default of false, even when the
         * source is a ProgressProperties with the flag set.
         */
        fun fromProperties(passportProgressProperties: UserContext): ProgressProperties {
            return ProgressProperties(
                passportProgressProperties.userCredentials,
                passportProgressProperties.social,
                passportProgressProperties.loginState,
                passportProgressProperties.isYandexAccount
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ProgressProperties> = object : Parcelable.Creator<ProgressProperties> {

            // Each style is read with this class's class loader so its class can be resolved; a
            // null entry stops at !! with a NullPointerException. The two ints become the
            // cancel-button flag and then allowWebAm, any non-zero value counting as true.
            override fun createFromParcel(source: Parcel): ProgressProperties {
                return ProgressProperties(
                    source.readParcelable(ProgressProperties::class.java.classLoader)!!,
                    source.readParcelable(ProgressProperties::class.java.classLoader)!!,
                    source.readParcelable(ProgressProperties::class.java.classLoader)!!,
                    source.readInt() != 0,
                    source.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<ProgressProperties?> = arrayOfNulls(size)
        }
    }
}
