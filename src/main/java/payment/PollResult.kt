package payment

/** The outcome a response handler's validateResponse confirms once polling stops. */
enum class PollResult {
    SUCCESS
}
