package app.io

import io.buffer.Buffer
import net.jalvovia.core.RequestBody
import net.jalvovia.core.ResponseBody

/**
 * Any failure while reading yields null instead of throwing.
 */
internal fun RequestBody.readString():String? = runCatching {
    Buffer().also { readAll(it)}.readUtf8()
}.getOrNull()
internal fun ResponseBody.peekString():String? = runCatching {
    source().peek().readUtf8()
}.getOrNull()
