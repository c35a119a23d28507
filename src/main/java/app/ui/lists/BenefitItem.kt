package app.ui.lists

/**
 * One benefit line of an offer; content may carry link spans.
 */
data class BenefitItem(val content: CharSequence)
