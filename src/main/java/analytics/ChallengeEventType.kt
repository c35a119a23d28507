package analytics

/** Which challenge the challenge screen showed (ChallengeFragment's challenge_shown event). */
enum class ChallengeEventType {
    SMS_CHALLENGE, RANDOM_AMT_CHALLENGE
}
