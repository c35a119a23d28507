package va

/** The result of a bank adapter's payment (BankAdapterLoader.pay): paid, or still in progress. */
class PaymentResult(val status: Status) {
    enum class Status { SuccessValue, InProgress }
}
