package app.challenge

/** The challenge screen's input (ChallengeViewModel.startChallenge picks it from the challenge). */
object PlusExternalModule {
    /** An SMS code, or a debited amount typed as "0.00" (short) or "00.00" (long). */
    enum class InputMode { SmsCode, ShortDecimal, LongDecimal }
}
