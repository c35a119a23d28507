/*
 * Reads OkHttp bodies as UTF-8 text, returning null when reading fails.
 */
package app.io

import okio.Buffer
import okhttp3.RequestBody
import okhttp3.ResponseBody

internal fun RequestBody.readString():String? = runCatching {
    Buffer().also { writeTo(it)}.readUtf8()
}.getOrNull()
/**
 * Peeking leaves the response source unconsumed for later readers.
 */
internal fun ResponseBody.peekString():String? = runCatching {
    source().peek().readUtf8()
}.getOrNull()
