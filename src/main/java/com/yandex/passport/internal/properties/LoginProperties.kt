/*
 * Describes a sign-in screen's launch settings and converts between the public LoginProperties
 * interface and this parcelable data class. Builder keeps each setting in a mutable field,
 * copyFrom fills those fields from any public properties, and build turns the wider public types
 * into internal ones: filter options into a Filter, a uid into PassportUidImpl and client
 * credentials into TurboAuthParams. from returns an internal instance unchanged and rebuilds any
 * other one through the builder. toBundle and KEY_LOGIN_PROPERTIES carry the finished properties
 * in an intent's extras.
 */
package com.yandex.passport.internal.properties

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.yandex.passport.api.AccountDetails
import com.yandex.passport.api.AccountState
import com.yandex.passport.api.ClientCredentials
import com.yandex.passport.api.FilterOptions
import com.yandex.passport.api.PassportFilter
import com.yandex.passport.api.PassportUid
import com.yandex.passport.api.PassportUidImpl
import com.yandex.passport.api.ThemeType
import com.yandex.passport.api.UidTokenHolder
import com.yandex.passport.api.UserFlags
import com.yandex.passport.api.toPassportUid
import com.yandex.passport.internal.entities.Filter
import com.yandex.passport.internal.entities.TurboAuthParams
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import com.yandex.passport.api.LoginProperties as PassportLoginProperties

/**
 * What a sign-in screen is opened with: which accounts it offers ([filter]), its look and the
 * optional hints. The host's objects without a parcel form (token holder, flags, config, state)
 * travel as raw values, so they must be null when the properties are parcelled.
 */
@Parcelize
data class LoginProperties(
    @JvmField val filter: Filter,
    @JvmField val theme: ThemeType = ThemeType.FOLLOW_SYSTEM,
    @JvmField val uid: PassportUidImpl? = null,
    @JvmField val source: String? = null,
    @JvmField val loginHint: String? = null,
    @JvmField val clientTitle: String? = null,
    @JvmField val applicationName: String? = null,
    @JvmField val credentials: TurboAuthParams? = null,
    @JvmField val loginFlags: PassportFilter? = null,
    @JvmField val isAutoLogin: Boolean = false,
    @JvmField val isRegistrationAllowed: Boolean = false,
    @JvmField val isTrackId: Boolean = false,
    @JvmField val extras: Map<String, String> = emptyMap(),
    @JvmField val analyticsParams: Map<String, String> = emptyMap(),
    @JvmField val headers: Map<String, String> = emptyMap(),
    @JvmField val tokenHolder: @RawValue UidTokenHolder? = null,
    @JvmField val flow: @RawValue UserFlags? = null,
    @JvmField val config: @RawValue AccountDetails? = null,
    @JvmField val accountState: @RawValue AccountState? = null,
    // The bind-phone route (IntentFactory.createStateIntent): its account, the host's flags as a
    // bundle (UserFlagsMapper) and the request's extras as given.
    @JvmField val bindPhoneProperties: BindPhoneProperties? = null,
    @JvmField val flags: Bundle? = null,
    @JvmField val extraData: @RawValue Map<*, *>? = null,
    @JvmField val isFromGlobalRouter: Boolean = false,
    @JvmField val isWebAmForbidden: Boolean = false,
    @JvmField val visualProperties: VisualProperties = VisualProperties(),
    @JvmField val progressProperties: ProgressProperties? = null,
) : PassportLoginProperties, Parcelable {

    // What the global router reads: the automatic sign-in wish, the mail provider asked for and
    // the login hint that picks a stored account.
    val isAutoLoginAllowed: Boolean get() = isAutoLogin
    // isAutoLoginAllowed and filterType are getters that read their constructor field on each
    // call, while login below is stored once, when the object is made.
    val filterType: PassportFilter? get() = loginFlags
    // Kept out of the parcel: the initializer copies loginHint each time the object is
    // constructed, and unparcelling constructs it too, so the two always match.
    @IgnoredOnParcel
    val login: String? = loginHint

    /** The phone-only account a phonish upgrade registers over: the account the sign-in is for. */
    fun getPhonishUid(): PassportUidImpl? = uid

    /** The extras a sign-in screen's intent carries them in. */
    fun toBundle(): Bundle = bundleOf(KEY_LOGIN_PROPERTIES to this)

    // Each of the public interface's getters returns its constructor field as is; getCredentials
    // hands out the TurboAuthParams that build made, seen as a plain ClientCredentials.
    override fun getFilter(): Filter = filter
    override fun getTheme(): ThemeType = theme
    override fun getUid(): PassportUidImpl? = uid
    override fun getSource(): String? = source
    override fun getLoginHint(): String? = loginHint
    override fun getClientTitle(): String? = clientTitle
    override fun getApplicationName(): String? = applicationName
    override fun getCredentials(): ClientCredentials? = credentials
    override fun getLoginFlags(): PassportFilter? = loginFlags
    override fun isAutoLogin(): Boolean = isAutoLogin
    override fun isRegistrationAllowed(): Boolean = isRegistrationAllowed
    override fun isTrackId(): Boolean = isTrackId
    override fun getExtras(): Map<String, String> = extras
    override fun getAnalyticsParams(): Map<String, String> = analyticsParams
    override fun getHeaders(): Map<String, String> = headers
    override fun getTokenHolder(): UidTokenHolder? = tokenHolder
    override fun getFlow(): UserFlags? = flow
    override fun getConfig(): AccountDetails? = config
    override fun getAccountState(): AccountState? = accountState

    /**
     * Collects the properties; what is not set keeps the defaults of [LoginProperties] (all
     * accounts of PRODUCTION, the system theme).
     */
    class Builder() : PassportLoginProperties.LoginPropertiesBuilder {
        /**
         * The builder keeps the wider public types (FilterOptions, PassportUid, ClientCredentials)
         * so that any implementation can be stored, and build converts them. Each default here
         * matches the data class's default, so a field never set gives the same value either way.
         */
        private var filter: FilterOptions? = null
        private var theme: ThemeType = ThemeType.FOLLOW_SYSTEM
        private var uid: PassportUid? = null
        private var source: String? = null
        private var loginHint: String? = null
        private var clientTitle: String? = null
        private var applicationName: String? = null
        private var credentials: ClientCredentials? = null
        private var loginFlags: PassportFilter? = null
        private var isAutoLogin: Boolean = false
        private var isRegistrationAllowed: Boolean = false
        private var isTrackId: Boolean = false
        private var extras: Map<String, String> = emptyMap()
        private var analyticsParams: Map<String, String> = emptyMap()
        private var headers: Map<String, String> = emptyMap()
        private var tokenHolder: UidTokenHolder? = null
        private var flow: UserFlags? = null
        private var config: AccountDetails? = null
        private var accountState: AccountState? = null
        /**
         * These four have no counterpart in the public interface: copyFrom fills them only from an
         * internal LoginProperties, and the builder has no setter for them, so a builder started
         * from public properties keeps them null or false.
         */
        private var bindPhoneProperties: BindPhoneProperties? = null
        private var flags: Bundle? = null
        private var extraData: Map<*, *>? = null
        private var isFromGlobalRouter: Boolean = false
        private var isWebAmForbidden: Boolean = false
        /**
         * Each builder gets its own VisualProperties; copyFrom replaces it, along with
         * progressProperties, only when the source is an internal LoginProperties.
         */
        private var visualProperties: VisualProperties = VisualProperties()
        private var progressProperties: ProgressProperties? = null

        /** Starts from [properties]: the router's relaunch changes one setting of what it had. */
        constructor(properties: PassportLoginProperties) : this() { copyFrom(properties) }

        /** The login offered in the sign-in form. */
        fun setSuggestedLogin(login: String?): Builder = apply { loginHint = login }

        /** Signing in through the web page is not to be offered. */
        fun setWebAmForbidden(forbidden: Boolean): Builder = apply { isWebAmForbidden = forbidden }

        /** The provider to sign in through (the router's relogin with another mail provider). */
        fun setSocialConfiguration(configuration: PassportFilter?): Builder = apply { loginFlags = configuration }

        /** A null source leaves the defaults. */
        @Suppress("UNCHECKED_CAST")
        fun copyFrom(properties: PassportLoginProperties?): Builder = apply {
            // A null source returns at once and leaves every field as it was; on a fresh builder,
            // these are the defaults.
            properties ?: return@apply
            // The public filter options are stored as given; build converts them, so they become a
            // Filter only there.
            filter = properties.filter
            theme = properties.theme
            // Any PassportUid implementation is kept here; build turns it into a PassportUidImpl
            // with toPassportUid.
            uid = properties.uid
            source = properties.source
            loginHint = properties.loginHint
            clientTitle = properties.clientTitle
            applicationName = properties.applicationName
            credentials = properties.credentials
            loginFlags = properties.loginFlags
            isAutoLogin = properties.isAutoLogin
            isRegistrationAllowed = properties.isRegistrationAllowed
            isTrackId = properties.isTrackId
            // The cast to a nullable map lets orEmpty turn a null map from the public side into an
            // empty one; no entries are checked or copied one by one.
            extras = (properties.extras as Map<String, String>?).orEmpty()
            analyticsParams = (properties.analyticsParams as Map<String, String>?).orEmpty()
            headers = (properties.headers as Map<String, String>?).orEmpty()
            tokenHolder = properties.tokenHolder
            flow = properties.flow
            config = properties.config
            accountState = properties.accountState
            // A source that is not a LoginProperties resets isWebAmForbidden to false, while the
            // internal-only fields on the next two lines keep whatever the builder already held.
            isWebAmForbidden = (properties as? LoginProperties)?.isWebAmForbidden ?: false
            (properties as? LoginProperties)?.let { visualProperties = it.visualProperties; progressProperties = it.progressProperties }
            (properties as? LoginProperties)?.let { bindPhoneProperties = it.bindPhoneProperties; flags = it.flags; extraData = it.extraData; isFromGlobalRouter = it.isFromGlobalRouter }
        }

        /**
         * A null argument clears any source that copyFrom brought in.
         */
        fun setSource(source: String?): Builder = apply { this.source = source }

        /** Drops the preset account: the sign-in opens without one. */
        fun withoutUid(): Builder = apply { uid = null }

        /**
         * Each set method is paired with a with method that calls it and returns the builder, so
         * both the interface's setter style and chained calls work; a later call overwrites an
         * earlier one.
         */
        override fun setFilter(filterOptions: FilterOptions) { filter = filterOptions }
        override fun withFilter(filterOptions: FilterOptions): Builder = apply { setFilter(filterOptions) }
        override fun setTheme(themeType: ThemeType) { theme = themeType }
        override fun withTheme(themeType: ThemeType): Builder = apply { setTheme(themeType) }
        /**
         * Stores the public uid as is; build converts it with toPassportUid.
         */
        override fun setUid(passportUid: PassportUid) { uid = passportUid }
        override fun withUid(passportUid: PassportUid): Builder = apply { setUid(passportUid) }
        /**
         * Any ClientCredentials is accepted here; build keeps a TurboAuthParams as it is and wraps
         * any other credentials in a new TurboAuthParams.
         */
        override fun withCredentials(clientCredentials: ClientCredentials): Builder = apply { credentials = clientCredentials }
        override fun setConfig(accountDetails: AccountDetails) { config = accountDetails }
        /**
         * The token holder and the config cross into the data class as raw values.
         */
        override fun setTokenHolder(uidTokenHolder: UidTokenHolder) { tokenHolder = uidTokenHolder }

        /**
         * An unset filter becomes Filter.Builder().build(), and a null uid or null credentials
         * stays null. Example: a builder filled by copyFrom from public properties with
         * credentials that are not TurboAuthParams and no filter yields
         * TurboAuthParams(credentials) and the default Filter.
         */
        override fun build(): LoginProperties = LoginProperties(
            filter = filter?.let { Filter.from(it) } ?: Filter.Builder().build(),
            theme = theme,
            uid = uid?.toPassportUid(),
            source = source,
            loginHint = loginHint,
            clientTitle = clientTitle,
            applicationName = applicationName,
            credentials = credentials?.let { it as? TurboAuthParams ?: TurboAuthParams(it) },
            loginFlags = loginFlags,
            isAutoLogin = isAutoLogin,
            isRegistrationAllowed = isRegistrationAllowed,
            isTrackId = isTrackId,
            extras = extras,
            analyticsParams = analyticsParams,
            headers = headers,
            tokenHolder = tokenHolder,
            flow = flow,
            config = config,
            accountState = accountState,
            bindPhoneProperties = bindPhoneProperties,
            flags = flags,
            extraData = extraData,
            isFromGlobalRouter = isFromGlobalRouter,
            isWebAmForbidden = isWebAmForbidden,
            visualProperties = visualProperties,
            progressProperties = progressProperties,
        )

        /**
         * The builder's getters report values as stored, before build converts them: getFilter is
         * null until a filter is set, and getCredentials may return credentials that are not
         * TurboAuthParams.
         */
        override fun getFilter(): FilterOptions? = filter
        override fun getTheme(): ThemeType = theme
        override fun getUid(): PassportUid? = uid
        override fun getSource(): String? = source
        override fun getLoginHint(): String? = loginHint
        override fun getClientTitle(): String? = clientTitle
        override fun getApplicationName(): String? = applicationName
        override fun getCredentials(): ClientCredentials? = credentials
        override fun getLoginFlags(): PassportFilter? = loginFlags
        override fun isAutoLogin(): Boolean = isAutoLogin
        override fun isRegistrationAllowed(): Boolean = isRegistrationAllowed
        override fun isTrackId(): Boolean = isTrackId
        override fun getExtras(): Map<String, String> = extras
        override fun getAnalyticsParams(): Map<String, String> = analyticsParams
        override fun getHeaders(): Map<String, String> = headers
        override fun getTokenHolder(): UidTokenHolder? = tokenHolder
        override fun getFlow(): UserFlags? = flow
        override fun getConfig(): AccountDetails? = config
        override fun getAccountState(): AccountState? = accountState
    }

    // from lets callers pass either form: an internal instance is returned as the same object, and
    // any other goes through copyFrom and build.
    companion object {
        /**
         * toBundle writes the properties under this key, so code that reads them back from an
         * intent's extras must use the same constant.
         */
        const val KEY_LOGIN_PROPERTIES = "passport-login-properties"

        /** The same properties as internal ones; a builder is built. */
        fun from(properties: PassportLoginProperties): LoginProperties =
            properties as? LoginProperties ?: Builder().copyFrom(properties).build()
    }
}
