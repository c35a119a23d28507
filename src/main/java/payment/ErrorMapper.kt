package payment

import com.yandex.xplat.common.JsonValue
import com.yandex.xplat.common.Promise

/**
 * The backend-specific part of NetworkService: which replies are errors, which side they blame,
 * and with what options a failed request is sent again.
 */
interface ErrorMapper {
    /** Options for sending again after error; retries = 0 ends the request with the error. */
    fun retryStrategy(error: ApiError): Promise<NetworkRequestOptions>

    /** An error carried in the body of a successful (2xx) reply, or null. */
    fun errorFromBody(body: JsonValue): ApiError?

    /** The error with the trigger of the backend this service talks to. */
    fun withDiehardTrigger(error: ApiError): ApiError

    /** The error a non-2xx reply's body describes, or null when it describes none. */
    fun errorFromResponse(errorBody: JsonValue, code: Int): ApiError?
}
