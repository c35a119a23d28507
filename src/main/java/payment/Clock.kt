package payment

/** The state of a payment feature flag (isEnabled reads it), e.g. whether stored SBP tokens are shown. */
enum class Clock {
    enabled,
    disabled,
}
