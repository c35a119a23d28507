package errors

import app.exceptions.AppException
import app.exceptions.WrappedException
import com.apollographql.apollo3.api.Error

/**
 * Which exception an error of a GraphQL answer becomes: one carrying the error's message.
 */
object GraphQlErrorMapper {
    fun toException(error: Error): AppException = WrappedException(error.message)
}
