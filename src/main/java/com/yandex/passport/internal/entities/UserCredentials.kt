/*
 * Holds an environment, login, password and optional avatarUrl as a Parcelable that also
 * implements EnvironmentConfig. It exposes login, password and avatarUrl through getClientSecret,
 * getRedirectUri and getClientId. fromPassportUserCredentials reads those same three getters back,
 * so converting an instance of this class yields equal fields.
 */
package com.yandex.passport.internal.entities

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.api.EnvironmentConfig
import com.yandex.passport.common.core.Environment

data class UserCredentials(
    private val environment: Environment,
    private val login: String,
    private val password: String,
    private val avatarUrl: String? = null
) : Parcelable, EnvironmentConfig {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserCredentials> = UserCredentialsCreator()

        /**
         * Throws NullPointerException if clientSecret or redirectUri is null, while a null
         * clientId becomes a null avatarUrl.
         */
        fun fromPassportUserCredentials(passportUserCredentials: EnvironmentConfig): UserCredentials =
            UserCredentials(
                Environment.from(passportUserCredentials.environment),
                passportUserCredentials.clientSecret!!,
                passportUserCredentials.redirectUri!!,
                passportUserCredentials.clientId
            )
    }

    override fun getClientId(): String? = avatarUrl

    override fun getClientSecret(): String? = login

    override fun getRedirectUri(): String? = password

    override fun getEnvironment(): Environment = environment

    override fun describeContents(): Int = 0

    /**
     * The write order of environment, login, password and avatarUrl must match the creator's read
     * order. Login and password must not be null when read back.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(environment, flags)
        out.writeString(login)
        out.writeString(password)
        out.writeString(avatarUrl)
    }

    class UserCredentialsCreator : Parcelable.Creator<UserCredentials> {
        override fun createFromParcel(source: Parcel): UserCredentials = UserCredentials(
            source.readParcelable(UserCredentials::class.java.classLoader)!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()
        )

        override fun newArray(size: Int): Array<UserCredentials?> = arrayOfNulls(size)
    }
}
