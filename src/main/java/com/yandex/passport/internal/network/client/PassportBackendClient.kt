/*
 * Every backend call here takes the same path. A request is built by the backend requester, with
 * the app's client id and secret and analytics params from the app name and version where the call
 * needs them. It is run synchronously on the OkHttp client, and the response is handed to a parser
 * that yields the typed result. All public methods go through executeWithRetry, so they share its
 * retry and reporting behaviour. Calls block the calling thread, including the pauses between
 * retries.
 */
package com.yandex.passport.internal.network.client

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.common.common.CommonInfo
import com.yandex.passport.data.exceptions.AuthStartFailedException
import com.yandex.passport.internal.ContextUtils
import com.yandex.passport.internal.ExtAuthCredits
import com.yandex.passport.internal.MasterCredentials
import com.yandex.passport.internal.entities.JwtToken
import com.yandex.passport.internal.entities.PersonProfile
import com.yandex.passport.internal.credentials.Credentials
import com.yandex.passport.internal.network.BackendParser
import com.yandex.passport.internal.network.requester.BackendRequester
import com.yandex.passport.internal.network.response.AuthResponse
import com.yandex.passport.internal.network.response.AuthorizationResponse
import com.yandex.passport.internal.network.response.PassportToken
import com.yandex.passport.internal.report.reporters.LoginReporter
import com.yandex.passport.internal.ui.ErrorMapper
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class PassportBackendClient(
	private val okHttpClient: OkHttpClient,
	private val backendRequester: BackendRequester,
	private val masterCredentials: MasterCredentials,
	private val backendParser: BackendParser,
	private val backendReporter: LoginReporter,
	private val analyticsHelper: AnalyticsHelper,
	private val contextUtils: ContextUtils,
	private val applicationDetailsProvider: CommonInfo
) {

	// Runs the request; retryable backend errors are reported and retried, three attempts in total.
	private fun <T> executeWithRetry(request: Request, parser: (Response) -> T): T {
		// Counts failed attempts for this one call; it is local, so concurrent calls never share a
		// count.
		var retryCount = 0

		while (true) {
			try {
				// Only AuthStartFailedException is caught, whether from the call or the parser;
				// any other exception leaves on the first attempt.
				return parser(okHttpClient.newCall(request).execute())
			} catch (e: AuthStartFailedException) {
				// Counted before the retryable check: the first failure sets 1, the third sets 3
				// and ends the loop.
				retryCount++
				if (ErrorMapper.isRetryable(e.message)) {
					backendReporter.reportError(e)
					// Fixed pause with no backoff; it runs before the third failure is rethrown
					// too, so three retryable failures add about 900 ms of waiting.
					Thread.sleep(300)
					// The check comes after the report and the sleep, so all three failures are
					// reported before the last one is rethrown.
					if (retryCount >= 3) throw e
				} else {
					throw e
				}
			}
		}
	}

	/**
	 * Only the token's value is sent, and the parser turns the reply into the track id string.
	 */
	fun getTrackIdWithUid(masterToken: MasterToken): String {
		return executeWithRetry(
			backendRequester.createTrackWithUidRequest(
				masterToken.value,
				analyticsHelper.getAnalyticsParams(applicationDetailsProvider.getApplicationName(), applicationDetailsProvider.getApplicationVersion())
			),
			BackendParser::parseTrackWithUidResponse
		)
	}


	fun authByMailish(
		email: String,
		password: String
	): MasterToken {
		// Sends the app's client id and secret together with the mailbox credentials, and the
		// reply is parsed as a master token.
		return executeWithRetry(
			backendRequester.createMasterTokenByMailishPasswordRequest(
				masterCredentials.getClientId(),
				masterCredentials.getClientSecret(),
				email,
				password,
				analyticsHelper.getAnalyticsParams(applicationDetailsProvider.getApplicationName(), applicationDetailsProvider.getApplicationVersion())
			),
			BackendParser::parseMasterTokenByMailishAuthResponseExt
		)
	}

	fun authByExtCredentials(extAuthCredits: ExtAuthCredits): MasterToken {
		// Every IMAP and SMTP field of extAuthCredits is forwarded as given, and the reply goes
		// through the same parser as authByMailish.
		return executeWithRetry(
			backendRequester.createMasterTokenByExtAuthRequest(
				masterCredentials.getClientId(),
				masterCredentials.getClientSecret(),
				analyticsHelper.getAnalyticsParams(applicationDetailsProvider.getApplicationName(), applicationDetailsProvider.getApplicationVersion()),
				extAuthCredits.email,
				extAuthCredits.imapLogin,
				extAuthCredits.imapPassword,
				extAuthCredits.imapHost,
				extAuthCredits.imapPort,
				extAuthCredits.imapSsl,
				extAuthCredits.smtpLogin,
				extAuthCredits.smtpPassword,
				extAuthCredits.smtpHost,
				extAuthCredits.smtpPort,
				extAuthCredits.smtpSsl
			),
			BackendParser::parseMasterTokenByMailishAuthResponseExt
		)
	}

	fun authBySocialToken(
		socialTokenValue: String,
		applicationId: String,
		provider: String,
		additionalData: String?
	): MasterToken {
		// additionalData may be null and is passed on unchanged.
		return executeWithRetry(
			backendRequester.createMasterTokenBySocialTokenRequest(
				masterCredentials.getClientId(),
				masterCredentials.getClientSecret(),
				socialTokenValue,
				applicationId,
				provider,
				additionalData,
				analyticsHelper.getAnalyticsParams(applicationDetailsProvider.getApplicationName(), applicationDetailsProvider.getApplicationVersion())
			),
			BackendParser::parseMasterTokenByMailishAuthResponse
		)
	}

	fun getPersonProfile(masterToken: MasterToken, existing: Boolean, partial: Boolean): PersonProfile {
		return executeWithRetry(
			backendRequester.createGetPersonProfileRequest(masterToken.value, existing, partial),
			BackendParser::parseGetPersonProfileResponse
		)
	}


	fun startAuthorization(
		identifier: String,
		resetPassword: Boolean,
		allowRegistration: Boolean,
		additionalData: Credentials?,
		language: String,
		codeChallenge: String?,
		codeChallengeMethod: String?,
		state: String?
	): AuthResponse {
		// The encrypted id and secret come from additionalData and are sent as null when
		// additionalData is null.
		return executeWithRetry(
			backendRequester.createAuthorizationStartRequest(
				masterCredentials.getClientId(),
				masterCredentials.getClientSecret(),
				additionalData?.encryptedId,
				additionalData?.encryptedSecret,
				identifier,
				resetPassword,
				allowRegistration,
				analyticsHelper.getAnalyticsParams(applicationDetailsProvider.getApplicationName(), applicationDetailsProvider.getApplicationVersion()),
				language,
				state
			),
			backendParser::parseAuthorizationStartResponse
		)
	}

	fun updatePersonProfile(cookie: String, uid: MasterToken, personProfile: PersonProfile) {
		// The parsed result is discarded; the call matters only for success or for the exception
		// it throws.
		executeWithRetry(
			backendRequester.createUpdatePersonProfileRequest(cookie, uid.value, personProfile),
			BackendParser::parseUpdatePersonProfileResponse
		)
	}


	/** An auth SDK request: a token of this client for [masterToken]'s account (see BackendParser.parseLoginSdkSubmitResponse). */
	fun requestLoginSdkPermissions(masterToken: MasterToken): AuthorizationResponse {
		// A lambda rather than a method reference, so the parser also receives masterToken.
		return executeWithRetry(
			backendRequester.createLoginSdkSubmitRequest(masterToken.value, masterCredentials.getClientId(), masterCredentials.getClientSecret())
		) { response ->
			backendParser.parseLoginSdkSubmitResponse(response, masterToken)
		}
	}

	fun fetchLoginSdkResult(
		masterToken: MasterToken,
		requestId: String
	): PassportToken {
		return executeWithRetry(
			backendRequester.createLoginSdkTokenRequest(
				masterToken.value,
				requestId
			),
			backendParser::parseLoginSdkTokenResponse
		)
	}

	/**
	 * Only the OAuth token string is sent; no client id or secret is attached.
	 */
	fun getJwtToken(oauthToken: String): JwtToken {
		return executeWithRetry(
			backendRequester.createJwtTokenRequest(oauthToken),
			backendParser::parseJwtToken
		)
	}

	private companion object
}
