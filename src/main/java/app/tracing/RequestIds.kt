package app.tracing

import com.yandex.xplat.common.j0_2
import java.util.UUID

internal fun j0_2._withRequestId(): j0_2 =
    z("X-Request-ID", generateRequestId())

/**
 * Gives a new random UUID on each call, so each header gets its own id.
 */
private fun generateRequestId(): String = UUID.randomUUID().toString()

internal fun requestIdHeader(): Pair<String, String> = "X-Request-ID" to generateRequestId()
