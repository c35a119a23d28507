package payment

/** How the bank asks to confirm a card binding: a random debited amount or an SMS code. */
enum class ChallengeMethod {
    randomAmount, smsChallenge
}
