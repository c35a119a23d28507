/*
 * Describes how each PassportFilter login source is configured: as a social sign-in, an OAuth mail
 * link or a password mail link, with its scope, browser need and extra query parameters. The
 * companion builds these values through private factories, reached from a filter via create or
 * from a stored AccountRow via fromSocialParams, and maps filters to application ids and provider
 * codes. Instances are Parcelable, and SocialConfigurationCreator must read fields in exactly the
 * order writeToParcel writes them.
 */
package com.yandex.passport.internal

import android.content.Context
import android.content.pm.PackageManager
import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.R
import com.yandex.passport.api.PassportFilter
import com.yandex.passport.api.SocialProvider
import com.yandex.passport.internal.social.VkNativeSocialAuthActivity
import com.yandex.passport.internal.util.filterNotNullValues

/**
 * Data class equality covers all five constructor fields, so two configs with the same filter but
 * different login hints are unequal.
 */
internal data class Platform(
    val id: PassportFilter,
    val type: ConfigurationType,
    val scope: String? = null,
    val isBrowserRequired: Boolean = false,
    val extraQueryParams: Map<String, String> = mapOf(),
) : Parcelable {

    /**
     * SOCIAL comes from the social factories, MAIL_OAUTH from the Google, Mail.ru, Outlook and
     * Yahoo mail factories, and MAIL_PASSWORD from Rambler and other mail.
     */
    enum class ConfigurationType {
        SOCIAL,
        MAIL_OAUTH,
        MAIL_PASSWORD;
    }

    /**
     * Several filters share one provider, e.g. both SOCIAL_GOOGLE and MAILISH_GOOGLE give GOOGLE,
     * so the provider alone cannot tell social from mail configurations.
     */
    val provider: SocialProvider
        get() = when (id) {
            PassportFilter.SOCIAL_VKONTAKTE -> SocialProvider.VKONTAKTE
            PassportFilter.SOCIAL_FACEBOOK -> SocialProvider.FACEBOOK
            PassportFilter.SOCIAL_TWITTER -> SocialProvider.TWITTER
            PassportFilter.SOCIAL_ODNOKLASSNIKI -> SocialProvider.ODNOKLASSNIKI
            PassportFilter.SOCIAL_GOOGLE -> SocialProvider.GOOGLE
            PassportFilter.SOCIAL_MAILRU -> SocialProvider.MAILRU
            PassportFilter.SOCIAL_ESIA -> SocialProvider.ESIA
            PassportFilter.MAILISH_GOOGLE -> SocialProvider.GOOGLE
            PassportFilter.MAILISH_OUTLOOK -> SocialProvider.MICROSOFT
            PassportFilter.MAILISH_MAILRU -> SocialProvider.MAILRU
            PassportFilter.MAILISH_YAHOO -> SocialProvider.YAHOO
            PassportFilter.MAILISH_RAMBLER -> SocialProvider.RAMBLER
            PassportFilter.MAILISH_OTHER -> SocialProvider.OTHER
        }

    /**
     * Yields, for every filter, the same string as provider.value; since the when is exhaustive
     * over PassportFilter, adding a filter constant fails to compile here until it is mapped.
     */
    val providerCode: String
        get() = when (id) {
            PassportFilter.SOCIAL_VKONTAKTE -> SocialProvider.VKONTAKTE.value
            PassportFilter.SOCIAL_FACEBOOK -> SocialProvider.FACEBOOK.value
            PassportFilter.SOCIAL_TWITTER -> SocialProvider.TWITTER.value
            PassportFilter.SOCIAL_ODNOKLASSNIKI -> SocialProvider.ODNOKLASSNIKI.value
            PassportFilter.SOCIAL_GOOGLE -> SocialProvider.GOOGLE.value
            PassportFilter.SOCIAL_MAILRU -> SocialProvider.MAILRU.value
            PassportFilter.SOCIAL_ESIA -> SocialProvider.ESIA.value
            PassportFilter.MAILISH_GOOGLE -> SocialProvider.GOOGLE.value
            PassportFilter.MAILISH_OUTLOOK -> SocialProvider.MICROSOFT.value
            PassportFilter.MAILISH_MAILRU -> SocialProvider.MAILRU.value
            PassportFilter.MAILISH_YAHOO -> SocialProvider.YAHOO.value
            PassportFilter.MAILISH_RAMBLER -> SocialProvider.RAMBLER.value
            PassportFilter.MAILISH_OTHER -> SocialProvider.OTHER.value
        }

    override fun toString(): String {
        return "SocialConfiguration(id=$id, type=$type, scope=$scope, isBrowserRequired=$isBrowserRequired, extraQueryParams=$extraQueryParams)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes id and type as enum names, the nullable scope as is, the flag as 1 or 0, then the map
     * size followed by each key and its value; a two-entry map writes 2, key1, value1, key2,
     * value2.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id.name)
            writeString(type.name)
            writeString(scope)
            writeInt(if (isBrowserRequired) 1 else 0)
            writeInt(extraQueryParams.size)
            extraQueryParams.forEach { entry ->
                writeString(entry.key)
                writeString(entry.value)
            }
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Android Parcelable mechanism looks
         * up by that name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Platform> = SocialConfigurationCreator()

        /**
         * The scope argument reaches only the Outlook, Mail.ru and Yahoo factories, where it
         * becomes the login_hint query value rather than the scope field; every other filter
         * ignores it.
         */
        fun create(
            passportSocialConfiguration: PassportFilter,
            scope: String? = null,
        ): Platform = when (passportSocialConfiguration) {
            PassportFilter.SOCIAL_VKONTAKTE -> socialVkontakte()
            PassportFilter.SOCIAL_FACEBOOK -> socialFacebook()
            PassportFilter.SOCIAL_TWITTER -> socialTwitter()
            PassportFilter.SOCIAL_ODNOKLASSNIKI -> socialOdnoklassniki()
            PassportFilter.SOCIAL_MAILRU -> socialMailru()
            PassportFilter.SOCIAL_GOOGLE -> socialGoogle()
            PassportFilter.MAILISH_GOOGLE -> mailishGoogle()
            PassportFilter.MAILISH_OUTLOOK -> mailishOutlook(scope)
            PassportFilter.MAILISH_MAILRU -> mailishMailru(scope)
            PassportFilter.MAILISH_YAHOO -> mailishYahoo(scope)
            PassportFilter.MAILISH_RAMBLER -> mailishRambler()
            PassportFilter.MAILISH_OTHER -> mailishOther()
            PassportFilter.SOCIAL_ESIA -> socialEsia()
        }

        /**
         * Returns an application id only for VK, Facebook and Google; every other filter yields
         * null.
         */
        fun getApplicationId(
            id: PassportFilter,
            context: Context,
        ): String? = when (id) {
            PassportFilter.SOCIAL_VKONTAKTE -> VkNativeSocialAuthActivity.getApplicationId(context)?.toString()
            PassportFilter.SOCIAL_FACEBOOK -> {
                // an empty override falls back to the Facebook SDK application id from the manifest meta-data
                with(context) {
                    val overriddenApplicationId = resources.getString(R.string.passport_facebook_application_id_override)
                    if (!overriddenApplicationId.isEmpty()) {
                        overriddenApplicationId
                    } else {
                        // GET_META_DATA is needed for applicationInfo.metaData to be filled in;
                        // without it the bundle is null.
                        val applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                        applicationInfo.metaData.getString("com.facebook.sdk.ApplicationId")
                    }
                }
            }
            PassportFilter.SOCIAL_GOOGLE -> context.resources.getString(R.string.passport_default_google_client_id)
            else -> null
        }

        /**
         * A null row or null socialProviderCode gives null; passportType 6 picks among the social
         * factories and 12 among the mail ones, and any other type or code gives null. For
         * example, type 12 with the MICROSOFT code builds the Outlook config with the row's login
         * as login_hint.
         */
        fun fromSocialParams(params: AccountRow?): Platform? {
            params?.socialProviderCode ?: return null
            return when (params.passportType) {
                // social providers
                6 ->
                    when (params.socialProviderCode) {
                        SocialProvider.VKONTAKTE.value -> socialVkontakte()
                        SocialProvider.FACEBOOK.value -> socialFacebook()
                        SocialProvider.TWITTER.value -> socialTwitter()
                        SocialProvider.ODNOKLASSNIKI.value -> socialOdnoklassniki()
                        SocialProvider.GOOGLE.value -> socialGoogle()
                        SocialProvider.MAILRU.value -> socialMailru()
                        else -> null
                    }
                // mail providers
                12 ->
                    when (params.socialProviderCode) {
                        SocialProvider.GOOGLE.value -> mailishGoogle()
                        SocialProvider.MAILRU.value -> mailishMailru(params.login)
                        SocialProvider.MICROSOFT.value -> mailishOutlook(params.login)
                        SocialProvider.YAHOO.value -> mailishYahoo(params.login)
                        SocialProvider.RAMBLER.value -> mailishRambler()
                        SocialProvider.OTHER.value -> mailishOther()
                        else -> null
                    }
                else ->
                    null
            }
        }

        /**
         * Maps only social provider codes, ESIA included, to SOCIAL_ filters; mail-only codes such
         * as MICROSOFT, YAHOO, RAMBLER and OTHER give null, and GOOGLE or MAILRU resolve to the
         * social filter, never the MAILISH_ one.
         */
        fun fromProviderCode(code: String): PassportFilter? {
            return when (code) {
                SocialProvider.VKONTAKTE.value -> PassportFilter.SOCIAL_VKONTAKTE
                SocialProvider.FACEBOOK.value -> PassportFilter.SOCIAL_FACEBOOK
                SocialProvider.TWITTER.value -> PassportFilter.SOCIAL_TWITTER
                SocialProvider.ODNOKLASSNIKI.value -> PassportFilter.SOCIAL_ODNOKLASSNIKI
                SocialProvider.GOOGLE.value -> PassportFilter.SOCIAL_GOOGLE
                SocialProvider.MAILRU.value -> PassportFilter.SOCIAL_MAILRU
                SocialProvider.ESIA.value -> PassportFilter.SOCIAL_ESIA
                else -> null
            }
        }

        /**
         * Each social factory differs only in id: all set isBrowserRequired, leave scope null and
         * add no query parameters.
         */
        private fun socialEsia() = Platform(PassportFilter.SOCIAL_ESIA, ConfigurationType.SOCIAL, isBrowserRequired = true)

        /**
         * The only mail configuration requiring a browser; force_prompt=1 is sent as an extra
         * query parameter.
         */
        private fun mailishGoogle() = Platform(
            id = PassportFilter.MAILISH_GOOGLE,
            type = ConfigurationType.MAIL_OAUTH,
            scope = "https://mail.google.com/",
            isBrowserRequired = true,
            extraQueryParams = mapOf("force_prompt" to "1")
        )

        /**
         * filterNotNullValues turns the map holding a nullable login into the Map<String, String>
         * the field takes.
         */
        private fun mailishMailru(login: String?) = Platform(
            id = PassportFilter.MAILISH_MAILRU,
            type = ConfigurationType.MAIL_OAUTH,
            scope = "userinfo mail.imap",
            extraQueryParams = filterNotNullValues(mapOf("application" to "mailru-o2-mail", "login_hint" to login))
        )

        /**
         * Password-based mail links carry no scope, browser flag or extra parameters.
         */
        private fun mailishOther() = Platform(PassportFilter.MAILISH_OTHER, ConfigurationType.MAIL_PASSWORD)

        private fun mailishOutlook(login: String?) = Platform(
            id = PassportFilter.MAILISH_OUTLOOK,
            type = ConfigurationType.MAIL_OAUTH,
            scope = "wl.imap wl.offline_access",
            extraQueryParams = filterNotNullValues(mapOf("application" to "microsoft", "login_hint" to login))
        )

        private fun mailishRambler() = Platform(PassportFilter.MAILISH_RAMBLER, ConfigurationType.MAIL_PASSWORD)

        private fun mailishYahoo(login: String?) = Platform(
            id = PassportFilter.MAILISH_YAHOO,
            type = ConfigurationType.MAIL_OAUTH,
            scope = "",
            extraQueryParams = filterNotNullValues(mapOf("application" to "yahoo-mail-ru", "login_hint" to login))
        )

        private fun socialFacebook() = Platform(PassportFilter.SOCIAL_FACEBOOK, ConfigurationType.SOCIAL, isBrowserRequired = true)

        private fun socialGoogle() = Platform(PassportFilter.SOCIAL_GOOGLE, ConfigurationType.SOCIAL, isBrowserRequired = true)

        private fun socialMailru() = Platform(PassportFilter.SOCIAL_MAILRU, ConfigurationType.SOCIAL, isBrowserRequired = true)

        private fun socialOdnoklassniki() = Platform(PassportFilter.SOCIAL_ODNOKLASSNIKI, ConfigurationType.SOCIAL, isBrowserRequired = true)

        private fun socialTwitter() = Platform(PassportFilter.SOCIAL_TWITTER, ConfigurationType.SOCIAL, isBrowserRequired = true)

        private fun socialVkontakte() = Platform(PassportFilter.SOCIAL_VKONTAKTE, ConfigurationType.SOCIAL, isBrowserRequired = true)
    }

    /**
     * Reads fields back in the order writeToParcel wrote them, so reordering either side breaks
     * every parcelled Platform; enum names go through valueOf, which throws
     * IllegalArgumentException for an unknown name.
     */
    class SocialConfigurationCreator : Parcelable.Creator<Platform> {
        override fun createFromParcel(source: Parcel): Platform {
            val id = PassportFilter.valueOf(source.readString()!!)
            val type = ConfigurationType.valueOf(source.readString()!!)
            val scope = source.readString()
            // Any non-zero int reads as true, matching the 1 or 0 written for the flag.
            val isBrowserRequired = source.readInt() != 0
            val extraQueryParamsSize = source.readInt()
            // A LinkedHashMap keeps entries in the order they were written; the size read first
            // sets both the capacity and how many key-value pairs follow.
            val extraQueryParams = LinkedHashMap<String, String>(extraQueryParamsSize)
            repeat(extraQueryParamsSize) {
                extraQueryParams[source.readString()!!] = source.readString()!!
            }
            return Platform(
                id = id,
                type = type,
                scope = scope,
                isBrowserRequired = isBrowserRequired,
                extraQueryParams = extraQueryParams
            )
        }

        /**
         * Required by Parcelable.Creator for building typed arrays; every slot starts null.
         */
        override fun newArray(size: Int): Array<Platform?> {
            return arrayOfNulls(size)
        }
    }
}
