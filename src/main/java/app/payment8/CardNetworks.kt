package app.payment8

/** The card networks a Google Pay request allows (their Google Pay names, like "VISA", "MASTERCARD"). */
class CardNetworks(val networks: List<String>)
