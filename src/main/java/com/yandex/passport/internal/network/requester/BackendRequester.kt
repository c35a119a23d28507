package com.yandex.passport.internal.network.requester

import com.yandex.passport.common.network.FormRequestBuilder
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.network.core.RequestFactory
import com.yandex.passport.internal.entities.PersonProfile
import okhttp3.Request

/**
 * Builds the legacy client's calls for one environment, at the SDK's backend host setting
 * ([RequestFactory] over the backend url dispatcher). Every call is a form POST carrying the
 * client pair it is made for and the host's analytics params.
 */
class BackendRequester internal constructor(
    private val requestFactory: RequestFactory,
    private val environment: DataEnvironment,
) {
    private fun form(path: String, fields: Map<String, String?>, analyticsParams: Map<String, String>, masterToken: String? = null): Request =
        FormRequestBuilder(requestFactory.createRequest(environment, null).baseUrl).apply {
            path.split('/').forEach { addPathSegment(it) }
            addHeader("Authorization", masterToken?.let { "OAuth $it" })
            fields.forEach { (name, value) -> addFormField(name, value) }
            addFormFields(analyticsParams)
        }.build()

    /** A master token for a mailbox of an outside mail service, by its address and password. */
    fun createMasterTokenByMailishPasswordRequest(
        clientId: String, clientSecret: String, email: String, password: String, analyticsParams: Map<String, String>,
    ): Request = form(
        "1/token",
        mapOf("grant_type" to "mailish_password", "client_id" to clientId, "client_secret" to clientSecret, "email" to email, "password" to password),
        analyticsParams,
    )

    /** A master token for a mailbox of an outside mail service, by its IMAP and SMTP settings. */
    fun createMasterTokenByExtAuthRequest(
        clientId: String, clientSecret: String, analyticsParams: Map<String, String>,
        email: String, imapLogin: String, imapPassword: String, imapHost: String, imapPort: String, imapSsl: Boolean,
        smtpLogin: String?, smtpPassword: String?, smtpHost: String?, smtpPort: String?, smtpSsl: Boolean,
    ): Request = form(
        "1/token",
        mapOf(
            "grant_type" to "ext_auth", "client_id" to clientId, "client_secret" to clientSecret, "email" to email,
            "imap_login" to imapLogin, "imap_password" to imapPassword, "imap_host" to imapHost, "imap_port" to imapPort,
            "imap_ssl" to imapSsl.toString(), "smtp_login" to smtpLogin, "smtp_password" to smtpPassword,
            "smtp_host" to smtpHost, "smtp_port" to smtpPort, "smtp_ssl" to smtpSsl.toString(),
        ),
        analyticsParams,
    )

    /** A master token for an account of a social network, by the token that network gave the application. */
    fun createMasterTokenBySocialTokenRequest(
        clientId: String, clientSecret: String, socialToken: String, applicationId: String, provider: String,
        additionalData: String?, analyticsParams: Map<String, String>,
    ): Request = form(
        "1/token",
        mapOf(
            "grant_type" to "social_token", "client_id" to clientId, "client_secret" to clientSecret,
            "social_token" to socialToken, "application" to applicationId, "provider" to provider, "additional_data" to additionalData,
        ),
        analyticsParams,
    )

    /** Starts an authorization for an identifier (a login, phone or e-mail): opens a track on it. */
    fun createAuthorizationStartRequest(
        clientId: String, clientSecret: String, xClientId: String?, xClientSecret: String?, identifier: String,
        resetPassword: Boolean, allowRegistration: Boolean, analyticsParams: Map<String, String>, language: String, state: String?,
    ): Request = form(
        "1/bundle/mobile/start",
        mapOf(
            "client_id" to clientId, "client_secret" to clientSecret, "x_token_client_id" to xClientId,
            "x_token_client_secret" to xClientSecret, "login" to identifier, "reset_password" to resetPassword.toString(),
            "allow_registration" to allowRegistration.toString(), "language" to language, "state" to state,
        ),
        analyticsParams,
    )

    /** Opens a track on the master token's account (the track a profile update is made on). */
    fun createTrackWithUidRequest(masterToken: String?, analyticsParams: Map<String, String>): Request =
        form("1/track", emptyMap(), analyticsParams, masterToken)

    /** The master token's account's personal data: as last stored ([existing]) or [partial] for what is set. */
    fun createGetPersonProfileRequest(masterToken: String?, existing: Boolean, partial: Boolean): Request =
        form("1/account/person", mapOf("existing" to existing.toString(), "partial" to partial.toString()), emptyMap(), masterToken)

    /** Writes the master token's account's personal data, on a track opened for it. */
    fun createUpdatePersonProfileRequest(trackId: String, masterToken: String?, profile: PersonProfile): Request =
        form(
            "1/account/person/update",
            mapOf(
                "track_id" to trackId, "display_name" to profile.displayName, "firstname" to profile.firstName,
                "lastname" to profile.lastName, "birthday" to profile.birthday, "gender" to profile.gender,
            ),
            emptyMap(), masterToken,
        )

    /** An app's (the client pair's) request of a token of the master token's account: the auth SDK's request. */
    fun createLoginSdkSubmitRequest(masterToken: String?, clientId: String, clientSecret: String): Request =
        form("1/bundle/oauth/submit", mapOf("client_id" to clientId, "client_secret" to clientSecret), emptyMap(), masterToken)

    /** The token of an auth SDK request of the master token's account, the user having allowed it. */
    fun createLoginSdkTokenRequest(masterToken: String?, requestId: String): Request =
        form("1/bundle/oauth/commit", mapOf("request_id" to requestId), emptyMap(), masterToken)

    /** A JWT of the user's info, for a client token of the user. */
    fun createJwtTokenRequest(oauthToken: String): Request = form("1/jwt", emptyMap(), emptyMap(), oauthToken)
}
