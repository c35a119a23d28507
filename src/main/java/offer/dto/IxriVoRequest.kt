package offer.dto

import kotlinx.serialization.Serializable

/** What counter offers are asked for: the failed offer's ids, target and session, the language and the failure's reason. */
@Serializable
internal data class IxriVoRequest(
    val offerIds: List<String>,
    val productTarget: String,
    val sessionId: String,
    val language: String,
    val reason: String,
)
