package app.error2

/** Why layout data failed to parse; a missing value is the one a parse may skip (div.parsing.rethrowUnlessMissing). */
enum class ErrorType {
    MISSING_VALUE,
}
