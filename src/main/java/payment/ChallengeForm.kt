package payment

/** Which challenge page a web challenge screen shows. */
enum class ChallengeForm {
    FORM_3DS,
}
