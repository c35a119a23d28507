/*
 * Never builds an ApiError from a body or response, because both hooks return null. It tags given
 * errors with the nspk trigger and always resolves a no-retry strategy.
 */
package payment

import com.yandex.xplat.common.JsonValue
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.Promises

open class NspkErrorPolicy : ErrorMapper {

    override fun errorFromBody(body: JsonValue): ApiError? {
        return null
    }

    override fun errorFromResponse(errorBody: JsonValue, code: Int): ApiError? {
        return null
    }

    override fun withDiehardTrigger(error: ApiError): ApiError {
        return error.withTrigger(ErrorTrigger.nspk)
    }

    override fun retryStrategy(error: ApiError): Promise<NetworkRequestOptions> {
        return Promises.resolve(NetworkRequestOptions.noRetry)
    }
}
