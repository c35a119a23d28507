package app.network4

import errors.GraphQlErrorMapper

// Throws the first GraphQL error of the response, if there is any.
fun N2.g_2.throwIfErrors(): N2.g_2 {
    // Null and empty lists both pass; only the first error is thrown.
    d
        ?.takeIf(Collection<N2.t_2>::isNotEmpty)
        ?.let { graphqlErrors ->
            throw GraphQlErrorMapper.toException(graphqlErrors.first())
        }
    return this
}
