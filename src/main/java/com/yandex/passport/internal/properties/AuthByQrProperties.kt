/*
 * Holds display and behaviour flags for QR-code sign-in and lets them travel through a Parcel or a
 * Bundle. A caller fills the mutable Builder, whose defaults apply to anything left unset. build()
 * then freezes it into the immutable data class, converting the public environment into the
 * internal Environment. Any AccountFlags, including a Builder, can also be copied through
 * fromPassportProperties. writeToParcel and AuthByQrPropertiesCreator must keep the same field
 * order and encoding.
 */
package com.yandex.passport.internal.properties

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.yandex.passport.api.AccountFlags
import com.yandex.passport.api.EnvironmentId
import com.yandex.passport.api.PassportEnvironment
import com.yandex.passport.api.ThemeType
import com.yandex.passport.common.core.Environment

/**
 * Описывает свойства авторизации по QR-коду
 */
data class AuthByQrProperties(
    @JvmField val theme: ThemeType,
    @JvmField val environment: Environment,
    @JvmField val showSkipButton: Boolean,
    @JvmField val isShowSettingsButton: Boolean,
    @JvmField val isFinishWithoutDialogOnError: Boolean,
    @JvmField val lottieSpinnerResId: Int?,
    @JvmField val backgroundResId: Int?,
    @JvmField val skipBackButton: Boolean,
    @JvmField val origin: String?
) : AccountFlags, Parcelable {
    /**
     * These getters expose the JVM fields through AccountFlags, so Java field access and interface
     * calls see the same values.
     */
    override fun getTheme(): ThemeType = theme
    override fun getEnvironment(): Environment = environment
    override fun getShowSkipButton(): Boolean = showSkipButton
    override fun isShowSettingsButton(): Boolean = isShowSettingsButton
    override fun isFinishWithoutDialogOnError(): Boolean = isFinishWithoutDialogOnError
    override fun getLottieSpinnerResId(): Int? = lottieSpinnerResId
    override fun getBackgroundResId(): Int? = backgroundResId
    override fun getSkipBackButton(): Boolean = skipBackButton
    override fun getOrigin(): String? = origin

    /**
     * Uses the key fromBundle looks up, so both must change together.
     */
    fun toBundle(): Bundle = bundleOf("auth_by_qr_properties" to this)

    override fun toString(): String {
        return ("AuthByQrProperties(theme=$theme, environment=$environment, isShowSkipButton=$showSkipButton, "
                + "isShowSettingsButton=$isShowSettingsButton, isFinishWithoutDialogOnError=$isFinishWithoutDialogOnError, "
                + "lottieSpinnerResId=$lottieSpinnerResId, backgroundResId=$backgroundResId, skipBackButton=$skipBackButton, "
                + "origin=$origin)")
    }

    override fun describeContents() = 0

    /**
     * Booleans go as 1 or 0. Each nullable resource id goes as a presence flag, followed by the
     * value only when present: null writes a single 0, while 42 writes 1 and then 42.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(theme.name)
        // writeParcelable records the class name, which lets the creator read it back with
        // readParcelable and this class's loader.
        parcel.writeParcelable(environment, flags)
        parcel.writeInt(if (showSkipButton) 1 else 0)
        parcel.writeInt(if (isShowSettingsButton) 1 else 0)
        parcel.writeInt(if (isFinishWithoutDialogOnError) 1 else 0)
        if (lottieSpinnerResId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(lottieSpinnerResId)
        }
        if (backgroundResId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(backgroundResId)
        }
        parcel.writeInt(if (skipBackButton) 1 else 0)
        parcel.writeString(origin)
    }

    class AuthByQrPropertiesCreator : Parcelable.Creator<AuthByQrProperties> {
        /**
         * Mirrors writeToParcel step by step. Any non-zero int reads as true, and a resource id is
         * read only after a non-zero flag, so the following fields stay aligned.
         */
        override fun createFromParcel(parcel: Parcel): AuthByQrProperties {
            return AuthByQrProperties(
                theme = ThemeType.valueOf(parcel.readString()!!),
                environment = parcel.readParcelable<Environment>(AuthByQrProperties::class.java.classLoader)!!,
                showSkipButton = parcel.readInt() != 0,
                isShowSettingsButton = parcel.readInt() != 0,
                isFinishWithoutDialogOnError = parcel.readInt() != 0,
                lottieSpinnerResId = if (parcel.readInt() == 0) null else parcel.readInt(),
                backgroundResId = if (parcel.readInt() == 0) null else parcel.readInt(),
                skipBackButton = parcel.readInt() != 0,
                origin = parcel.readString()
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<AuthByQrProperties>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthByQrProperties> = AuthByQrPropertiesCreator()

        /**
         * If the key is missing, getParcelable returns null, which error() turns into
         * IllegalStateException.
         */
        fun fromBundle(bundle: Bundle): AuthByQrProperties {
            return bundle.getParcelable<AuthByQrProperties>("auth_by_qr_properties")
                ?: error("No auth_by_qr_properties in bundle")
        }

        /**
         * Copies every flag, mapping the public environment to the internal Environment with
         * Environment.from.
         */
        fun fromPassportProperties(passportProperties: AccountFlags) = AuthByQrProperties(
            theme = passportProperties.theme,
            environment = Environment.from(passportProperties.environment),
            showSkipButton = passportProperties.showSkipButton,
            isShowSettingsButton = passportProperties.isShowSettingsButton,
            isFinishWithoutDialogOnError = passportProperties.isFinishWithoutDialogOnError,
            lottieSpinnerResId = passportProperties.lottieSpinnerResId,
            backgroundResId = passportProperties.backgroundResId,
            skipBackButton = passportProperties.skipBackButton,
            origin = passportProperties.origin
        )
    }

    /**
     * Mutable collector that also implements AccountFlags, so it can be passed directly to
     * fromPassportProperties; each with/set method returns the same builder for chaining.
     */
    class Builder : AccountFlags {
        fun withTheme(theme: ThemeType) = apply {
            this.theme = theme
        }

        /**
         * Alias of withTheme with setter-style naming.
         */
        fun setTheme(theme: ThemeType) = withTheme(theme)

        fun withShowSkipButton(showSkipButton: Boolean) = apply {
            this.showSkipButton = showSkipButton
        }

        /**
         * Maps the id through PassportEnvironment.from and stores it; build later converts it with
         * toEnvironment.
         */
        fun setEnvironmentByType(environment: EnvironmentId) = apply {
            this.environment = PassportEnvironment.from(environment)
        }

        /**
         * Can be called repeatedly; each call snapshots the current field values into a new
         * immutable instance.
         */
        fun build() = AuthByQrProperties(
            theme = theme,
            environment = environment.toEnvironment(),
            showSkipButton = showSkipButton,
            isShowSettingsButton = isShowSettingsButton,
            isFinishWithoutDialogOnError = isFinishWithoutDialogOnError,
            lottieSpinnerResId = lottieSpinnerResId,
            backgroundResId = backgroundResId,
            skipBackButton = skipBackButton,
            origin = origin
        )

        /**
         * Defaults apply when nothing is set: both button flags true, isFinishWithoutDialogOnError
         * and skipBackButton false, the FOLLOW_SYSTEM theme, the production environment, and no
         * resource ids or origin.
         */
        @JvmField var showSkipButton: Boolean = true
        @JvmField var lottieSpinnerResId: Int? = null
        @JvmField var backgroundResId: Int? = null
        @JvmField var isShowSettingsButton: Boolean = true
        @JvmField var isFinishWithoutDialogOnError: Boolean = false
        @JvmField var skipBackButton: Boolean = false
        @JvmField var theme: ThemeType = ThemeType.FOLLOW_SYSTEM
        @JvmField var environment: PassportEnvironment = PassportEnvironment.PRODUCTION
        @JvmField var origin: String? = null

        /**
         * These getters satisfy AccountFlags by returning the public fields as they currently
         * stand.
         */
        override fun getTheme(): ThemeType = theme
        override fun getEnvironment(): PassportEnvironment = environment
        override fun getShowSkipButton(): Boolean = showSkipButton
        override fun isShowSettingsButton(): Boolean = isShowSettingsButton
        override fun isFinishWithoutDialogOnError(): Boolean = isFinishWithoutDialogOnError
        override fun getLottieSpinnerResId(): Int? = lottieSpinnerResId
        override fun getBackgroundResId(): Int? = backgroundResId
        override fun getSkipBackButton(): Boolean = skipBackButton
        override fun getOrigin(): String? = origin
    }
}
