/*
 * Generates random UUID request IDs and supplies them under the X-Request-ID key, either as a pair
 * or put into a JsonObject.
 */
package app.tracing

import com.yandex.xplat.common.JsonObject
import java.util.UUID

internal fun JsonObject._withRequestId(): JsonObject =
    putString("X-Request-ID", generateRequestId())

private fun generateRequestId(): String = UUID.randomUUID().toString()

internal fun requestIdHeader(): Pair<String, String> = "X-Request-ID" to generateRequestId()
