package app.network3

import graphql.api.GraphQlError
import graphql.api.GraphQlResponse
import graphql.http.HttpHeader
import graphql.network.ResponseExtensions

fun GraphQlResponse<*>.getExtensionItems(): List<Map<String, Any?>>? {
    return (executionContext.get(ResponseExtensions)?.items)
}

fun List<HttpHeader>.getRequestId(): String? {
    // The name must match exactly, case included.
    return find { it.name == "X-Request-Id" }?.value
}

fun GraphQlResponse<*>.getFirstError(): GraphQlError? {
    // first() throws on an empty but non-null error list; only a null list gives null.
    return errors?.first()
}

fun List<HttpHeader>.getPlusSessionId(): String? {
    return find { it.name == "X-Yandex-Plus-SessionId" }?.value
}
