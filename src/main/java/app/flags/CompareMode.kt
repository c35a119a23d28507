package app.flags

/**
 * Outcome of comparing two operands; the Incorrect ones name a malformed version operand.
 */
enum class CompareMode {
    Eq, Greater, Less, IncorrectFirstArg, IncorrectSecondArg
}
