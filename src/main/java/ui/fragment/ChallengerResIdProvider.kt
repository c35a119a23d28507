package ui.fragment

/** The host's string ids for the SBP challenger screen (ChallengeViewModel posts them). */
interface ChallengerResIdProvider {
    val attemptsTitleRes: Int
    val attemptsTextRes: Int
    val timedCodeRes: Int
    val untimedCodeRes: Int
    val resendErrorRes: Int
}
