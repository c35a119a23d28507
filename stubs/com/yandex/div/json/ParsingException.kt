// Stands in for the layout library's (com.yandex.div) parsing exception.
package com.yandex.div.json

/** A layout or template could not be parsed; the stand-in parses nothing, so nothing throws it. */
open class ParsingException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)
