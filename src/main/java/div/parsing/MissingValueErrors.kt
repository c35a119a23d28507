package div.parsing

import app.error2.ErrorType
import app.error2.FailureException

/**
 * Повторно бросает исключение, если его тип не соответствует [ErrorType.MISSING_VALUE]
 */
fun rethrowUnlessMissing(e: FailureException) {
    // Only MISSING_VALUE is swallowed; every other reason propagates unchanged.
    if (e.reason != ErrorType.MISSING_VALUE) {
        throw e
    }
}
