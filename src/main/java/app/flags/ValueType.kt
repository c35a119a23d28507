package app.flags

/**
 * Type of a condition variable or literal; operators check it before comparing.
 */
enum class ValueType {
    Array, Boolean, Double, Int, Map, String_, Version
}
