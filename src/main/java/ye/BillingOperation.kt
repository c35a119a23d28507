package ye

/**
 * One call to Play Billing over a client of type Param (a connected BillingClient for the
 * app/billing operations). name says which call it is, for logs; execute runs it and returns its
 * value together with the billing outcome.
 */
interface BillingOperation<Param, Result> {
    val name: String

    suspend fun execute(param: Param): BillingOperationResult<Result>
}
