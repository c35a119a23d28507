/*
 * Control runs from execute to the network. A reply goes to handle, and a transport failure is
 * mapped to an ApiError. Any rejection then reaches retryOrFail, which may call execute again with
 * a smaller retry budget. Every ApiError built here passes through withDiehardTrigger before it is
 * rejected.
 */
package payment

import com.yandex.xplat.common.JsonSerializer
import com.yandex.xplat.common.JsonValue
import com.yandex.xplat.common.Network
import com.yandex.xplat.common.NetworkRequest
import com.yandex.xplat.common.NetworkResponse
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.Promises
import com.yandex.xplat.common.Result2
import com.yandex.xplat.common.StorageException
import com.yandex.xplat.common.TransportException

/**
 * Sends payment requests over the network and turns replies into values or ApiErrors: transport
 * failures, bad statuses, bodies that are empty, not JSON, report an error or do not parse.
 * Retryable errors are sent again while options allow and the error mapper agrees.
 */
open class NetworkService(
    private val network: Network,
    private val serializer: JsonSerializer,
    private val errorMapper: ErrorMapper
) {
    open fun <T> execute(
        request: NetworkRequest,
        parse: (JsonValue) -> Result2<T>,
        options: NetworkRequestOptions
    ): Promise<T> {
        return network.execute(request)
            .flatThen({ response -> Promises.toPromise(handle(response, parse)) }, { error ->
                // Interceptor failures (a token that could not be had...) pass through as they are.
                Promises.reject(if (error is TransportException) errorMapper.withDiehardTrigger(ApiError.transportFailure(error)) else error)
            })
            .flatCatch { error -> retryOrFail(error, request, parse, options) }
    }

    private fun <T> retryOrFail(
        error: StorageException,
        request: NetworkRequest,
        parse: (JsonValue) -> Result2<T>,
        options: NetworkRequestOptions
    ): Promise<T> {
        // Non-ApiErrors such as interceptor failures end the request without asking the mapper,
        // and so do an exhausted budget and errors that shouldRetry declines.
        if (error !is ApiError || options.retries <= 0 || !error.shouldRetry()) {
            return Promises.reject(error)
        }
        // The budget takes the smaller of the two counts, less one. For example, options.retries 3
        // and strategy.retries 1 call execute with 0, so a second failure is rejected at the check
        // above.
        return errorMapper.retryStrategy(error).flatMap { strategy ->
            if (strategy.retries <= 0) Promises.reject(error)
            else execute(request, parse, NetworkRequestOptions(minOf(options.retries, strategy.retries) - 1))
        }
    }

    private fun <T> handle(response: NetworkResponse, parse: (JsonValue) -> Result2<T>): Result2<T> {
        if (response.code !in 200..299) {
            val body = serializer.deserialize(response.body)
            // A non-2xx body that is not JSON, or that errorFromResponse does not recognise, falls
            // back to badStatus with the raw code and body.
            val error = (if (body.isSuccess) errorMapper.errorFromResponse(body.value, response.code) else null)
                ?: ApiError.badStatus(response.code, response.body)
            return Result2(null, errorMapper.withDiehardTrigger(error))
        }
        // This is checked before deserializing, so an empty 2xx body is reported as noPayload.
        if (response.body.isEmpty()) {
            return Result2(null, errorMapper.withDiehardTrigger(ApiError.noPayload()))
        }
        val body = serializer.deserialize(response.body)
        if (body.isFailure) {
            return Result2(null, errorMapper.withDiehardTrigger(ApiError.deserializationFailed(body.error)))
        }
        // A 2xx reply can still carry an error in its body, and that error is returned before the
        // parse is tried.
        val bodyError = errorMapper.errorFromBody(body.value)
        if (bodyError != null) {
            return Result2(null, errorMapper.withDiehardTrigger(bodyError))
        }
        val parsed = parse(body.value)
        if (parsed.isFailure) {
            return Result2(null, errorMapper.withDiehardTrigger(ApiError.parseFailed(body.value, parsed.error)))
        }
        return parsed
    }
}
