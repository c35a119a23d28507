package app.network4

import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Error
import com.apollographql.apollo3.api.Operation
import errors.GraphQlErrorMapper

// Throws the first GraphQL error of the response, if there is any.
fun <D : Operation.Data> ApolloResponse<D>.throwIfErrors(): ApolloResponse<D> {
    // Null and empty lists both pass; only the first error is thrown.
    errors
        ?.takeIf(Collection<Error>::isNotEmpty)
        ?.let { graphqlErrors ->
            throw GraphQlErrorMapper.toException(graphqlErrors.first())
        }
    return this
}
