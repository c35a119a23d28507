package com.yandex.passport.internal.push

import com.yandex.passport.api.PushProvider
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.domain.UseCase
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.network.mappers.EnvironmentMapper
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.util.HashUtils

/**
 * Keeps the service's push registrations in step with the accounts: a new platform token is
 * registered for every subscribed account, a reset registers an account (or all) with the tokens
 * known, an unregister takes an account's registration back. Accounts whose registration already
 * carries the token are not sent again. The result fails with the first failed request.
 */
internal class PassportPushRegistrationUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val accountsRetriever: AccountsRetriever,
    private val pushSubscriber: PushSubscriber,
    private val properties: Properties,
    private val pushSubscriptionRequest: PushSubscriptionRequest,
    private val environmentMapper: EnvironmentMapper,
) : UseCase<PassportPushRegistrationUseCase.PushRegistrationRequest, Unit>(coroutineDispatchers.io) {

    sealed class PushRegistrationRequest {
        /** The host's new push token of [platform] (null: the host has none now). */
        data class PlatformTokenRequest(val platform: PushProvider, val token: String?) : PushRegistrationRequest()

        /** Registers the account again; a null uid means every subscribed account. */
        data class UidRequest(val uid: Uid?) : PushRegistrationRequest()

        /** Takes the account's registration back. */
        data class UidOnlyRequest(val uid: Uid) : PushRegistrationRequest()
    }

    override suspend fun run(params: PushRegistrationRequest): Result<Unit> = runCatching {
        when (params) {
            is PushRegistrationRequest.PlatformTokenRequest -> {
                pushSubscriber.savePushToken(params.platform.name, params.token)
                pushSubscriber.getSubscribedUids().forEach { register(it) }
            }
            is PushRegistrationRequest.UidRequest ->
                (params.uid?.let { listOf(it) } ?: pushSubscriber.getSubscribedUids()).forEach { register(it) }
            is PushRegistrationRequest.UidOnlyRequest -> unregister(params.uid)
        }
    }

    private suspend fun register(uid: Uid) {
        if (!pushSubscriber.hasSubscription(uid)) return
        val account = accountsRetriever.retrieve().getAccount(uid) ?: return
        val tokens = pushSubscriber.getPushTokens()
        val tokenHash = HashUtils.hash(tokens.toSortedMap().toString()).toString()
        if (tokens.isEmpty() || pushSubscriber.getSubscription(uid)?.tokenHash == tokenHash) return
        tokens.forEach { (platform, token) -> send(account, platform, token) }
        pushSubscriber.saveSubscription(PushSubscription(uid, tokenHash))
    }

    private suspend fun unregister(uid: Uid) {
        val account = accountsRetriever.retrieve().getAccount(uid)
        pushSubscriber.setSubscription(uid, false)
        if (account != null) send(account, null, null)
    }

    private suspend fun send(account: PassportAccount, platform: String?, token: String?) {
        val masterToken = account.masterToken.value ?: return
        val credentials = properties.getCredentials(account.uid.environment) ?: return
        pushSubscriptionRequest.execute(
            PushSubscriptionRequest.Params(
                environmentMapper.toDataEnvironment(account.uid.environment), account.uid.value, masterToken,
                credentials.encryptedId, credentials.encryptedSecret, platform, token
            )
        ).getOrThrow()
    }
}
