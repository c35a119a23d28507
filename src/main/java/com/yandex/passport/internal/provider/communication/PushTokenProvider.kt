/*
 * Answers a push token command by reading the host's stored tokens on the IO dispatcher and
 * returning the token for the requested provider. handle simply delegates to requestToken.
 */
package com.yandex.passport.internal.provider.communication

import com.yandex.passport.api.PushProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PushTokenProvider(
    private val hostProperty: HostProperty,
) : CommandHandler<IpcCommand.PushTokenCommand> {

    private suspend fun requestToken(platform: PushProvider): IpcResponse {
        return withContext(Dispatchers.IO) {
            // A null or empty list, or no entry for the platform, gives a response with a null
            // token rather than a failure.
            hostProperty.getPushTokens()
                ?.takeIf(Collection<*>::isNotEmpty)
                ?.find { it.pushProvider == platform }
                ?.let { IpcResponse.PushTokenResponse(it.token) }
                ?: IpcResponse.PushTokenResponse(null)
        }
    }

    override suspend fun handle(command: IpcCommand.PushTokenCommand): IpcResponse =
        requestToken(command.platform)

}
