/*
 * Declares a suspend-based authentication contract in which each request class pairs an
 * Environment with call-specific data. The login, account, theme and domain calls each return an
 * AuthState, which is auth2.UserState under an import alias. observeState exposes the current
 * AuthState as a StateFlow. ApiException and its nested subclasses carry fixed messages for
 * cancelled, forbidden, wrapped and unsupported-operation failures.
 */
package auth

import auth2.UserState as AuthState
import kotlinx.coroutines.flow.StateFlow

public interface AuthApi {
    public enum class Environment {
        TESTING,
        PRODUCTION
    }

    public class AuthToken(public val authToken: String)

    public data class AccountInfo(public val isCompanyEmployee: Boolean)

    /**
     * message and cause are overridden as constructor properties, so Exception() gets no arguments
     * and the values passed here are what callers read.
     */
    public abstract class ApiException(
        public override val message: String,
        public override val cause: Throwable? = null,
    ) : Exception() {
        public class CancelledException : ApiException("Cancelled!")
        public class ForbiddenException : ApiException("Forbidden!")
        /**
         * The wrapped throwable becomes cause, while the message stays the fixed text.
         */
        public class OtherErrorException(cause: Throwable) : ApiException("Other error", cause)
        public class UnsupportedOperationApiException(operation: String) : ApiException("Operation `$operation` is unsupported!")
    }

    public class AccountInfoRequest(public val environment: Environment)
    public suspend fun fetchAccountInfo(request: AccountInfoRequest): AuthState

    public class OAuthRequest(
        public val environment: Environment,
        public val clientId: String,
        public val clientSecret: String,
    )
    public suspend fun loginWithOAuth(request: OAuthRequest): AuthState

    public class LogoutRequest(public val environment: Environment)
    public suspend fun logout(request: LogoutRequest)

    /**
     * Unlike the other calls, this one takes an AuthToken directly and carries no Environment.
     */
    public suspend fun loginWithToken(request: AuthToken): AuthState

    public enum class Theme {
        LIGHT,
        DARK,
        FOLLOW_SYSTEM,
    }
    public class ThemeRequest(
        public val environment: Environment,
        public val theme: Theme,
    )
    public suspend fun updateTheme(request: ThemeRequest): AuthState

    public class DomainRequest(
        public val environment: Environment,
        public val domain: String,
    )
    public suspend fun checkDomain(request: DomainRequest): AuthState

    public fun observeState(): StateFlow<AuthState>
}
