package ye

/**
 * value is read only after an OK code; null there fails executeOrThrow.
 */
public data class BillingOperationResult<Result>(
    val value: Result?,
    val outcome: BillingResponse,
) {
    override fun toString(): String =
        "PlusPayGoogleBillingOperationResult(data=$value, response=$outcome)"
}
