/*
 * Wraps each Apollo operation's response flow and logs problems under the tag "graphql" and the
 * operation's name. For each response, only its first GraphQL error is logged. A thrown failure is
 * logged with its message and its string form.
 */
package app.graphql

import analytics4.ErrorLogger
import com.apollographql.apollo3.api.ApolloRequest
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.interceptor.ApolloInterceptor
import com.apollographql.apollo3.interceptor.ApolloInterceptorChain
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach

/** Reports each GraphQL operation's errors and failures to the purchase diagnostics, by operation name. */
internal class SelreliaDiagnosticInterceptor(private val diagnostic: ErrorLogger) : ApolloInterceptor {
    override fun <D : Operation.Data> intercept(request: ApolloRequest<D>, chain: ApolloInterceptorChain): Flow<ApolloResponse<D>> {
        val name = request.operation.name()
        return chain.proceed(request)
            .onEach { response -> response.errors?.firstOrNull()?.let { diagnostic.logError(TAG, name, it.message) } }
            .catch { e ->
                diagnostic.logErrorDetails(TAG, name, e.message.orEmpty(), e.toString())
                // Rethrowing keeps the failure reaching the caller; catching without it would end
                // the flow as if it had completed normally.
                throw e
            }
    }

    private companion object {
        const val TAG = "graphql"
    }
}
