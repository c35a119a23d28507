/*
 * A closed set of states a payment screen can be told to show. SHOW_3DS carries a redirect address
 * and optional trusted URLs, which default to empty.
 */
package payment.flow

import app.payment8.ChallengeInfo
import app.payment8.ProcessingResult

sealed class PaymentState {
  object Authorizing : PaymentState()

  data class NONE(
    val pollingResult: ProcessingResult
  ) : PaymentState()

  data class SHOW_3DS(
    val url: String,
    val trustedURLInfo: List<String> = emptyList()
  ) : PaymentState()

  data class SHOW_CHALLENGE(
    val challengeInfo: ChallengeInfo
  ) : PaymentState()

  object Hidden : PaymentState()
}
