package app.payment8

import java.util.UUID

/**
 * The card form's session: a card typed in becomes a card method under the session's id
 * (PaymentMethodSource), or under a fresh id of its own (CardInputViewModel).
 */
internal object PlatformParamsProvider {
    private val session by lazy { SessionToken(createSessionId()) }

    /** The session the cards typed in this process belong to. */
    fun current(): SessionToken = session

    fun createSessionId(): String = UUID.randomUUID().toString()
}
