/*
 * Signs accounts in against the passport backend for a chosen environment and stores the result on
 * the device. Most login paths first get a master token from the backend client for that
 * environment, then give it to the fetch-and-save use case, which builds and stores the account.
 * loginWithMasterToken instead fetches the account through the fetch use case and saves it with
 * the accounts saver itself. loginWithRawJson parses a prepared response and goes through
 * saveAccountFromResponse, which saves the account, reports analytics and records the track id.
 * startPasswordLogin is a suspend two-step flow: start authorization, check the response, then
 * authorize by password.
 */
package com.yandex.passport.internal.account

import com.yandex.passport.api.SocialProvider
import com.yandex.passport.api.exception.AccountNotFoundException
import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.exception.BackendException
import com.yandex.passport.common.util.CoroutineHelper
import com.yandex.passport.data.exceptions.AuthStartFailedException
import com.yandex.passport.internal.ExtAuthCredits
import com.yandex.passport.internal.ModernAccountFactory
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.core.accounts.AccountsSaver
import com.yandex.passport.internal.credentials.Credentials
import com.yandex.passport.internal.database.DatabaseHelper
import com.yandex.passport.internal.entities.UserCredentials
import com.yandex.passport.internal.network.BackendParser
import com.yandex.passport.internal.network.client.EnvironmentRouter
import com.yandex.passport.internal.network.client.PassportBackendClient
import com.yandex.passport.internal.network.exception.ResponseException
import com.yandex.passport.internal.network.response.AuthResponse
import com.yandex.passport.internal.network.response.AuthorizationResponse
import com.yandex.passport.internal.network.response.ResponseFlag
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.report.reporters.LoginReporter2
import com.yandex.passport.internal.stash.Stash
import com.yandex.passport.internal.stash.StashKey
import com.yandex.passport.internal.ui.social.gimap.GimapErrorType
import com.yandex.passport.internal.ui.social.gimap.GimapException
import com.yandex.passport.internal.usecase.FetchAndSaveAccountUseCase
import com.yandex.passport.internal.usecase.FetchModernAccountUseCase
import com.yandex.passport.internal.usecase.SuggestedLanguageUseCase
import com.yandex.passport.internal.usecase.authorize.AuthorizeByPasswordUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONException

/**
 * Has no mutable fields of its own; every method works only through the injected router, stores
 * and use cases.
 */
internal class ModernAccountAuthorizer(
    private val clientChooser: EnvironmentRouter,
    private val accountsSaver: AccountsSaver,
    private val properties: Properties,
    private val databaseHelper: DatabaseHelper,
    private val tokenActionReporter: LoginReporter2,
    private val backendParser: BackendParser,
    // usecases
    private val authorizeByPasswordUseCase: AuthorizeByPasswordUseCase,
    private val fetchModernAccountUseCase: FetchModernAccountUseCase,
    private val suggestedLanguageUseCase: SuggestedLanguageUseCase,
    private val fetchAndSaveModernAccountUseCase: FetchAndSaveAccountUseCase,
) {
    /**
     * Exchanges the email and password for a master token with the mailish auth call, then fetches
     * and saves the account. The social provider may be null and is passed through unchanged as
     * socialCode.
     */
    fun loginWithPassword(
        environment: Environment,
        email: String,
        password: String,
        social: SocialProvider?,
        analyticsFromValue: AnalyticsFromValue
    ): PassportAccount {
        return CoroutineHelper.runBlockingResult {
            // The master token request is an argument of Params, so it finishes before the use
            // case starts; getOrThrow then turns a failed result into a thrown exception.
            fetchAndSaveModernAccountUseCase(
                params = FetchModernAccountUseCase.Params(
                    environment = environment,
                    0L,
                    masterToken = getBackendClient(environment).authByMailish(email, password),
                    socialCode = social,
                    analyticsFromValue = analyticsFromValue
                )
            )
        }.getOrThrow()
    }

    /**
     * Follows the same flow as loginWithPassword, but the token comes from external credentials
     * and the provider is fixed to OTHER with ext-auth analytics.
     */
    fun loginWithExtAuth(
        environment: Environment,
        extAuthCredits: ExtAuthCredits
    ): PassportAccount {
        return CoroutineHelper.runBlockingResult {
            fetchAndSaveModernAccountUseCase(
                params = FetchModernAccountUseCase.Params(
                    environment = environment,
                    0L,
                    masterToken = getBackendClient(environment).authByExtCredentials(extAuthCredits),
                    socialCode = SocialProvider.OTHER,
                    analyticsFromValue = AnalyticsFromValue.forExtAuth(),
                )
            )
        }.getOrThrow()
    }

    /**
     * The backend call receives the provider's string value, while Params keeps the enum itself;
     * partnerClientId may be null and is forwarded unchanged.
     */
    fun loginWithSocial(
        environment: Environment,
        socialTokenValue: String,
        applicationId: String,
        socialCode: SocialProvider,
        partnerClientId: String?
    ): PassportAccount {
        return CoroutineHelper.runBlockingResult {
            fetchAndSaveModernAccountUseCase(
                params = FetchModernAccountUseCase.Params(
                    environment = environment,
                    0L,
                    masterToken = getBackendClient(environment).authBySocialToken(
                        socialTokenValue, applicationId, socialCode.value, partnerClientId
                    ),
                    socialCode = socialCode,
                    analyticsFromValue = AnalyticsFromValue.forSocial(),
                )
            )
        }.getOrThrow()
    }

    /**
     * Every backend request in this class goes through this lookup, so each one targets the
     * environment its caller passed in.
     */
    private fun getBackendClient(env: Environment): PassportBackendClient =
        clientChooser.getClient(
            env
        )

    @Throws(
        BackendException::class,
        AuthStartFailedException::class,
        ResponseException::class,
        JSONException::class
    )
    /**
     * Builds the account from a prepared response instead of a backend login, then saves it
     * through saveAccountFromResponse with a null social code.
     */
    fun loginWithRawJson(
        environment: Environment,
        rawJson: String,
        analyticsFromValue: AnalyticsFromValue
    ): PassportAccount {
        // Needs stored credentials for this environment. Without them AccountNotFoundException is
        // thrown before the JSON is parsed.
        val masterToken = getCredentials(properties, environment).encryptedId
        val authorizationResponse = backendParser.parseRawJson(rawJson, masterToken)
        return saveAccountFromResponse(environment, authorizationResponse, null, analyticsFromValue)
    }

    /**
     * Finds out why mailish auth fails for this email by trying it with a fixed placeholder
     * password. A GimapException yields its error type, or OTHER when it carries none. If the call
     * succeeds, IllegalStateException is thrown. Any other exception is not caught and reaches the
     * caller.
     */
    fun getGimapAuthError(environment: Environment, email: String): GimapErrorType {
        return try {
            clientChooser.getClient(environment).authByMailish(email, "stub")
            throw IllegalStateException("shouldn't pass auth with stub password")
        } catch (e: GimapException) {
            return e.errorType ?: GimapErrorType.OTHER
        }
    }

    /**
     * Unlike the password, ext-auth and social paths, saving happens here through accountsSaver
     * instead of inside a use case.
     */
    fun loginWithMasterToken(
        environment: Environment, masterToken: MasterToken,
        analyticsFromValue: AnalyticsFromValue, socialCode: SocialProvider?
    ): PassportAccount {
        val modernAccount =
            fetchModernAccount(environment, masterToken, socialCode, analyticsFromValue)
        return accountsSaver.save(modernAccount)
    }

    private fun fetchModernAccount(
        environment: Environment,
        masterToken: MasterToken,
        socialCode: SocialProvider?,
        analyticsFromValue: AnalyticsFromValue
    ): PassportAccount {
        // runBlocking blocks the calling thread until the use case returns, and getOrThrow turns a
        // failed result into an exception.
        return runBlocking {
            fetchModernAccountUseCase(
                FetchModernAccountUseCase.Params(
                    environment = environment,
                    0L,
                    masterToken = masterToken,
                    socialCode = socialCode,
                    analyticsFromValue = analyticsFromValue
                )
            ).getOrThrow()
        }
    }

    /**
     * Builds the account from the response's master token and user info, with the social code
     * stashed under MAILISH_SOCIAL_CODE, then saves it. Reporting and the track id both use the
     * saved account's uid, so neither runs if saving throws.
     */
    private fun saveAccountFromResponse(
        environment: Environment,
        result: AuthorizationResponse,
        socialCode: String?,
        analyticsFromValue: AnalyticsFromValue
    ): PassportAccount {
        val modernAccount = ModernAccountFactory.createAccount(
            environment,
            result.masterToken,
            result.userInfo,
            stash = Stash.empty().put(StashKey.MAILISH_SOCIAL_CODE, socialCode), null
        )
        val account = accountsSaver.save(modernAccount)

        val uid = account.uid.value
        // commonUid may be absent, and in that case null is reported.
        val uidPlus = account.commonUid?.value
        // The stored account keeps no migration flag, so isAdded is reported as false.
        val isAdded = false
        tokenActionReporter.reportAnalytics(
            uid,
            uidPlus,
            isAdded,
            analyticsFromValue,
            null,
        )

        // The track id is stored only when the response carries one; otherwise nothing is written.
        result.trackId?.let { trackId ->
            databaseHelper.setTrackId(account.uid, trackId)
        }
        return account
    }

    /**
     * Returns the raw backend start response. Credentials that may be null are passed through
     * here, whereas startPasswordLogin throws AccountNotFoundException when they are missing.
     */
    fun startAuthorization(
        environment: Environment,
        identifier: String,
        firstStep: Boolean,
        authChallenge: Boolean,
        language: String,
        uid: String?,
        validate: String?,
        paymentAuthToken: String?
    ): AuthResponse {
        return getBackendClient(environment).startAuthorization(
            identifier,
            firstStep,
            authChallenge,
            properties.getCredentials(environment),
            language,
            uid,
            validate,
            paymentAuthToken
        )
    }

    /**
     * Turns missing credentials for the environment into AccountNotFoundException.
     */
    private fun getCredentials(
        properties: Properties,
        environment: Environment,
    ): Credentials {
        return properties.getCredentials(environment)
            ?: throw AccountNotFoundException(environment.toApiEnvironment())
    }

    /**
     * Runs on the IO dispatcher. It resolves the environment, credentials and suggested language,
     * then starts authorization. If the start qualifies for a password login, it returns the
     * result of the password use case. Missing credentials, a failed language lookup or a rejected
     * start are thrown as exceptions; they are not returned as a failed Result.
     */
    suspend fun startPasswordLogin(
        userCredentials: UserCredentials,
        trackId: String?,
        analyticsFromValue: AnalyticsFromValue,
        playServicesAvailable: String?,
        captchaAnswer: String?,
    ): Result<PassportAccount> = withContext(Dispatchers.IO) {
        val env = userCredentials.environment.toCoreEnvironmentFromImpl()
        val client = getBackendClient(env)
        val login = userCredentials.clientSecret
        val credentials = getCredentials(properties, env)
        val language = suggestedLanguageUseCase.invoke(
            SuggestedLanguageUseCase.Params(
                environment = env,
                null
            )
        ).getOrThrow()
        // login!! throws NullPointerException when userCredentials.clientSecret is null.
        val startResponse = client.startAuthorization(
            identifier = login!!, resetPassword = false,
            allowRegistration = false, additionalData = credentials,
            language = language,
            codeChallenge = playServicesAvailable, codeChallengeMethod = captchaAnswer, state = null
        )
        // The start succeeds only for a lite response that has a login and roles including
        // PASSWORD. For example, a lite response with a login whose roles lack PASSWORD is
        // rejected. The null check on roles runs before roles!! is used.
        val isSuccessStart: Boolean = startResponse.isLite() &&
                startResponse.getLogin() != null &&
                startResponse.roles != null &&
                startResponse.roles!!.contains(ResponseFlag.PASSWORD)
        if (isSuccessStart.not()) {
            // The message is the first linked account entry when that list has one, otherwise
            // "start failed".
            throw AuthStartFailedException(
                startResponse.linkedAccounts?.firstOrNull() ?: "start failed"
            )
        }
        // getTrackId() and redirectUri are cast to String, so a null value in either one throws at
        // this point.
        val authorizeParams = AuthorizeByPasswordUseCase.AuthorizeByPasswordParams(
            environment = env,
            trackId = startResponse.getTrackId() as String,
            password = userCredentials.redirectUri as String,
            avatarUrl = userCredentials.clientId,
            captchaAnswer = captchaAnswer,
            analyticFromValue = analyticsFromValue,
        )
        // The use case's Result is returned as it is, so failures from this step reach the caller
        // as a failed Result, not as an exception.
        authorizeByPasswordUseCase.invoke(authorizeParams)
    }
}
