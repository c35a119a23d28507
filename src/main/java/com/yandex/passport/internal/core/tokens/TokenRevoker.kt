package com.yandex.passport.internal.core.tokens

import com.yandex.passport.common.network.FormRequestBuilder
import com.yandex.passport.data.network.core.BackendCall
import com.yandex.passport.data.network.core.BackendCallDependencies
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.network.mappers.EnvironmentMapper
import com.yandex.passport.internal.properties.Properties
import kotlinx.serialization.Serializable

/**
 * Revokes an account's tokens at the service (a client token, or its master token), as the client
 * the host registered for the account's environment; the service answers with a status.
 */
internal class TokenRevoker(
    dependencies: BackendCallDependencies,
    private val properties: Properties,
    private val environmentMapper: EnvironmentMapper,
) {
    private val call = BackendCall(dependencies, Reply.serializer()) { params ->
        params as Params
        FormRequestBuilder(dependencies.requestFactory.createRequest(params.account.uid.environment.let(environmentMapper::toDataEnvironment), params.account.uid.value).baseUrl).apply {
            "1/token/revoke".split('/').forEach { addPathSegment(it) }
            addFormField(if (params.isMaster) "master_token" else "access_token", params.token)
            addFormField("client_id", params.clientId)
            addFormField("client_secret", params.clientSecret)
        }.build()
    }

    /** Fails when the host registered no client for the account's environment or the service refuses. */
    suspend fun revoke(account: PassportAccount, clientToken: String): Result<Unit> = revoke(account, clientToken, isMaster = false)

    /** Revokes the account's master token; an account holding none has nothing to revoke. */
    suspend fun revokeMasterToken(account: PassportAccount): Result<Unit> =
        account.masterToken.value?.let { revoke(account, it, isMaster = true) } ?: Result.success(Unit)

    private suspend fun revoke(account: PassportAccount, token: String, isMaster: Boolean): Result<Unit> {
        val credentials = properties.getCredentials(account.uid.environment)
            ?: return Result.failure(IllegalStateException("No client registered for ${account.uid.environment}"))
        return call.call(Params(account, token, isMaster, credentials.encryptedId, credentials.encryptedSecret)).map { }
    }

    private class Params(val account: PassportAccount, val token: String, val isMaster: Boolean, val clientId: String, val clientSecret: String)

    /** The service's "ok" reply; it carries nothing more. */
    @Serializable
    class Reply
}
