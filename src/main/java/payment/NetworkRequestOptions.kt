package payment

/**
 * How many times a payment request may be sent again after a retryable failure (see
 * ApiError.shouldRetry); the service's error hook still decides each retry.
 */
class NetworkRequestOptions(val retries: Int) {
    companion object {
        val noRetry = NetworkRequestOptions(0)
        val retryOnce = NetworkRequestOptions(1)
    }
}
