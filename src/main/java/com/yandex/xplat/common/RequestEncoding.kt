package com.yandex.xplat.common

/**
 * How a request's parameters travel: a JSON body, or URL-encoded (query or form).
 */
interface RequestEncoding {
    fun kind(): EncodingKind
}

enum class EncodingKind {
    json, url
}
