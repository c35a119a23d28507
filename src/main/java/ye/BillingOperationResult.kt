package ye

/**
 * data is read only after an OK code; null there fails executeOrThrow.
 */
public data class BillingOperationResult<Result>(
    val data: Result?,
    val response: BillingResponse,
) {
    override fun toString(): String =
        "PlusPayGoogleBillingOperationResult(data=$data, response=$response)"
}
