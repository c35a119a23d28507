package payment

/**
 * Hears the mobile backend's challenges while a payment or binding is polled: the challenge type
 * as soon as it is known ("3ds"...), then the challenge itself (3DS redirect, SMS or binding
 * verification, card payment request).
 */
interface ChallengeListener {
    fun onChallengeType(challengeType: String)

    fun onChallenge(challenge: MethodName)
}
