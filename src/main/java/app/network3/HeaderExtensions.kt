/*
 * Reads the HTTP response headers and the first GraphQL error from an Apollo response, and looks
 * up the request-id and session-id headers by name.
 */
package app.network3

import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Error
import com.apollographql.apollo3.api.http.HttpHeader
import com.apollographql.apollo3.network.http.HttpInfo

fun ApolloResponse<*>.getExtensionItems(): List<HttpHeader>? {
    // Null when the execution context carries no HTTP info.
    return (executionContext[HttpInfo]?.headers)
}

fun List<HttpHeader>.getRequestId(): String? {
    // The name is matched without regard to case.
    return find { it.name.equals("X-Request-Id", ignoreCase = true) }?.value
}

fun ApolloResponse<*>.getFirstError(): Error? {
    return errors?.first()
}

fun List<HttpHeader>.getPlusSessionId(): String? {
    return find { it.name.equals("X-Yandex-Plus-SessionId", ignoreCase = true) }?.value
}
