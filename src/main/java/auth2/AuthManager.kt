/*
 * Defines the auth manager as the state store plus a factory. create passes every argument
 * unchanged to AuthSdkImpl, so callers see that implementation only as an AuthManager.
 */
package auth2

import app.cookies.AuthSdkImpl
import auth.AuthSdkAdapter
import com.yandex.plus.log.api.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

interface AuthManager : AuthStateStore {

    companion object AuthManagerFactory {

        fun create(
            authAdapter: AuthSdkAdapter,
            environment: AuthSdkAdapter.BackendEndpoint,
            clientId: String,
            clientSecret: String,
            logger: Logger,
            sdkScope: CoroutineScope,
            mainDispatcher: CoroutineDispatcher,
            defaultDispatcher: CoroutineDispatcher,
            from: String,
        ): AuthManager {
            // Named arguments keep same-typed parameters, such as the two dispatchers or the
            // client id and secret, from being swapped.
            return AuthSdkImpl(
                authAdapter = authAdapter,
                environment = environment,
                clientId = clientId,
                clientSecret = clientSecret,
                logger = logger,
                sdkScope = sdkScope,
                mainDispatcher = mainDispatcher,
                defaultDispatcher = defaultDispatcher,
                from = from,
            )
        }
    }
}
