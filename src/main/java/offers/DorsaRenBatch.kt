package offers

/**
 * dorsaRen may be empty. Equality compares every offer in order.
 */
data class DorsaRenBatch(
    val sessionId: String,
    val batchId: String,
    val dorsaRen: List<CompositeOfferDetails>
)
