package payment

/** Returned by ZeroPrefixFieldValidator for a number that starts with 0. */
class ZeroPrefixError : PaymentToken("zero_prefix")
