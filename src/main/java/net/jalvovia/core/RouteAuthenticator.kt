/*
 * Turns a response for a route, which may be null, into a follow-up Request, or null for none. The
 * companion holds two shared instances: NO_AUTHENTICATOR, which returns null for every input, and
 * DEFAULT_AUTHENTICATOR, backed by DefaultAuthenticator.
 */
package net.jalvovia.core

import net.jalvovia.auth.DefaultAuthenticator

interface RouteAuthenticator {

    fun authenticate(route: Route?, response: HttpResponse): Request?

    companion object {
        /**
         * An HTTP authenticator that always returns null.
         */
        @JvmField
        val NO_AUTHENTICATOR: RouteAuthenticator = NullAuthenticator()

        @JvmField
        val DEFAULT_AUTHENTICATOR: RouteAuthenticator = DefaultAuthenticator()

        private class NullAuthenticator : RouteAuthenticator {
            override fun authenticate(route: Route?, response: HttpResponse): Request? {
                return null
            }
        }
    }
}
