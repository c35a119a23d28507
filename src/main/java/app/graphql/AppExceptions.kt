package app.graphql

import app.exceptions.AppException
import app.exceptions.WrappedException
import com.apollographql.apollo3.api.Error
import com.apollographql.apollo3.exception.ApolloNetworkException
import errors.GraphQlErrorMapper

/** The exception an error of a GraphQL answer is reported as. */
internal fun Error.toAppException(): AppException = GraphQlErrorMapper.toException(this)

/** The exception a transport failure of the GraphQL operation [operationName] is reported as. */
internal fun ApolloNetworkException.toAppException(operationName: String): AppException =
    WrappedException("$operationName: $message", this)
