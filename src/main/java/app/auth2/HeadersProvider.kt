package app.auth2

/**
 * Gives the headers to add to a request, read anew for each request (AuthorizationHeaders gives
 * the OAuth header of the signed-in user).
 */
interface HeadersProvider {
    fun getHeaders(): Map<String, String>
}
