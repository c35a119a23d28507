package payment.presenter

import money.CardMode
import money.CardView
import payment.card.CardInput

/**
 * The card form a presenter drives, kept across the screen's views: it forwards to the card view
 * bound now (none between onDestroyView and the next onViewCreated).
 */
class CardInputBridge(override val mode: CardMode) : CardInput {
    private var cardView: CardView? = null
    private var listener: ((CardInput.CardState) -> Unit)? = null

    fun bindCardView(cardView: CardView?) {
        this.cardView = cardView
        cardView?.setOnStateChangeListener { state -> listener?.invoke(state) }
    }

    override fun setOnStateChangeListener(listener: (CardInput.CardState) -> Unit) {
        this.listener = listener
    }

    override fun showDetails() {
        cardView?.showDetails()
    }

    override fun showProgress() {
        cardView?.showProgress()
    }
}
