package invoice

import app.checkout2.TypedFragmentValue
import app.purchase.TransitionLanguage
import com.apollographql.apollo3.api.Optional

/**
 * Variables of the offers-by-event query (written by EventReasonInputAdapter; absent optionals are
 * not sent) and the data it answers with (read by ExternalDorsaRenAdapter): a batch of offer
 * positions.
 */
data class EventReasonInput(
    val eventSessionId: Optional<String?> = Optional.Absent,
    val eventReason: String,
    val target: String,
    val features: Optional<List<String>?> = Optional.Absent,
    val tariffName: Optional<String?> = Optional.Absent,
    val optionNames: Optional<List<String>?> = Optional.Absent,
    val language: TransitionLanguage,
) {
    data class ExternalDorsaRen(val offerBatch: OfferBatch)

    data class OfferBatch(val batchPositionId: String, val eventSessionId: String, val offers: List<TypedFragment>)

    data class TypedFragment(val typename: String, val fragment: TypedFragmentValue)
}
