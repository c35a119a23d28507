package payment

import com.yandex.xplat.common.JsonValue
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.resolve

open class NspkErrorPolicy : ErrorPolicy {

    /**
     * Both parse methods always return null, so no error body is ever turned into an ApiError.
     */
    override fun parseErrorBody(body: JsonValue): ApiError? {
        return null
    }

    override fun parseErrorWithCode(errorBody: JsonValue, code: Int): ApiError? {
        return null
    }

    override fun withNspkProvider(error: ApiError): ApiError {
        return error.withTrigger(ErrorTrigger.nspk)
    }

    /**
     * Every error resolves to noRetry.
     */
    override fun onError(error: ApiError): Promise<NetworkRequestOptions?> {
        return resolve(NetworkRequestOptions.noRetry)
    }
}
