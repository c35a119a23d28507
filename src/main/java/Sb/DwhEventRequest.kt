/*
 * Serializable event with a name and parameters whose values, possibly null, use AnySerializer.
 */
package Sb

import kotlinx.serialization.Serializable
import serialization.AnySerializer

@Serializable
data class DwhEventRequest(
    val event: String,
    val parameters: Map<String, @Serializable(with = AnySerializer::class) Any?>
)
