/*
 * Carries a request URL together with header names mapped to their values.
 */
package api.requests

data class HttpRequest(
    val url: String,
    val headers: Map<String, String>
)
