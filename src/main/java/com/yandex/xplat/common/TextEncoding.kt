package com.yandex.xplat.common

/**
 * How file contents are read and written: as UTF-8 text, or as Base64 text of the raw bytes.
 */
enum class TextEncoding {
    Utf8, Base64
}
