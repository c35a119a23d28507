package bank

/** What the bank adapter reports of its screens (BankAdapterLoader.createEventFlow): a card bound or unbound, opened, closed, signed in, failed. */
sealed class BankEvent {
    sealed class Card : BankEvent() {
        object Bound : Card()

        object Unbound : Card()
    }

    object Opened : BankEvent()

    object Closed : BankEvent()

    object Authorized : BankEvent()

    object Error : BankEvent()
}
