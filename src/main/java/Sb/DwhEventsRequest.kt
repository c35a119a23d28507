/*
 * Serializable batch that wraps several DwhEventRequest entries in one request.
 */
package Sb

import kotlinx.serialization.Serializable

@Serializable
data class DwhEventsRequest(
    val events: List<DwhEventRequest>
)
