package payment.contract

import android.net.Uri

/** The bank's 3DS page over the card screen, as a presenter reports it. */
interface PaymentChallengeEvent {
    fun onWeb3dsState(state: Web3dsState)

    sealed class Web3dsState {
        /** A redirect: the page with the addresses it may go on to. */
        class Web3dsStateChallenge(val url: Uri, val trustedUrls: List<String>) : Web3dsState()
        class Web3dsStateUrl(val url: Uri) : Web3dsState()
        object Web3dsStateHide : Web3dsState()
    }
}
