package app.log

/** The part of the pay SDK a log line comes from; its name is the line's tag. */
enum class LogCategory {
    SDK,
}
