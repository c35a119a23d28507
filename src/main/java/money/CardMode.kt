package money

/** What the card form is for: binding a card only, or paying with it and binding it. */
enum class CardMode { BindOnly, PayAndBind }
