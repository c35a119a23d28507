package ru.yandex.pluskids.mobile.unity.payment_core.base

// Masks the middle of the value, keeping only a few characters at each end
@JvmOverloads
fun String?.withHiddenPart(replacement: String = "***"): String {
    // Examples: "abcdefgh" (8) becomes "ab***gh"; "abcdefghijkl" (12) becomes "abcde***hijkl".
    return when {
        this == null -> "null"
        // Values under 7 characters return fixed text, so none of the value is exposed.
        this.length < 7 -> "so small value"
        this.length < 11 -> replaceRange(2, this.length - 2, replacement)
        else -> replaceRange(5, this.length - 5, replacement)
    }
}
