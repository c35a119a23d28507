/*
 * Models a challenge outcome as one of three cases: a required method, a named challenge type, or
 * success.
 */
package app.license

import payment.MethodName

sealed class ChallengeResult {
  class ChallengeRequiredResult(
    val challenge: MethodName
  ) : ChallengeResult()

  class ChallengeTypeResult(
    val challengeType: String
  ) : ChallengeResult()

  data object SuccessResult : ChallengeResult() {
    override fun toString(): String = "Success"
  }
}
