/*
 * Maps payment backend responses to errors and never asks for a retry. A normal response body
 * parsed as a ThreeDsResponse becomes a DiehardError with code 200 unless its status is terminal.
 * Error bodies become a DiehardError carrying their HTTP code. Bodies that fail to parse yield
 * null in both cases.
 */
package payment

import com.yandex.xplat.common.JsonValue
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.Promises

class RetryPolicy : ErrorMapper {

    private val terminalStatuses = setOf("success", "wait_for_notification", "wait_for_processing")

    override fun retryStrategy(error: ApiError): Promise<NetworkRequestOptions> {
        return Promises.resolve(NetworkRequestOptions.noRetry)
    }

    override fun errorFromBody(body: JsonValue): ApiError? {
        val result = ThreeDsResponse.deserialize(body)
        if (result.isFailure) {
            return null
        }
        val response = result.value
        // For example, a status of "failed" is not in the set, so this returns a DiehardError with
        // code 200.
        if (!terminalStatuses.contains(response.status)) {
            return DiehardError.fromResponse(response, 200)
        }

        return null
    }

    override fun withDiehardTrigger(error: ApiError): ApiError {
        // DiehardErrors already carry the diehard trigger from fromResponse, so they are returned
        // as is.
        return if (error is DiehardError) error
        else error.withTrigger(ErrorTrigger.diehard)
    }

    override fun errorFromResponse(errorBody: JsonValue, code: Int): ApiError? {
        val result = ThreeDsResponse.deserialize(errorBody)
        if (result.isFailure) {
            return null
        }
        return DiehardError.fromResponse(result.value, code)
    }
}
