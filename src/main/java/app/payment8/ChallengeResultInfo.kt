/*
 * Records whether a challenge answer was correct and how many attempts remain. Value equality
 * covers both fields.
 */
package app.payment8

class ChallengeResultInfo(
    val status: ChallengeStatus,
    val attemptsLeft: Int,
) {

    override fun equals(other: Any?) = when {
        this === other -> true
        other !is ChallengeResultInfo -> false
        status != other.status -> false
        attemptsLeft != other.attemptsLeft -> false
        else -> true
    }

    override fun hashCode(): Int {
        var result = status.hashCode()
        // attemptsLeft is an Int, so it is added directly as its own hash.
        result = 31 * result + attemptsLeft
        return result
    }

    override fun toString() = "SbpChallengeResultInfo(status=$status, attemptsLeft=$attemptsLeft)"

    enum class ChallengeStatus(private val label: String) {

        Correct("correct"),
        Incorrect("incorrect");

        /**
         * Only Correct yields true; Incorrect yields false.
         */
        val isCorrect: Boolean get() = this == Correct

        /** The challenge is over (ChallengeViewModel's name): the answer was right. */
        val isFinished: Boolean get() = isCorrect

        /**
         * Prints the lowercase label, so Correct prints as "correct" rather than the constant
         * name.
         */
        override fun toString(): String = label
    }
}
