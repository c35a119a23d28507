package app.money

import java.math.BigDecimal

/** An amount in a currency with its text (the bank balance, the sum a payment needs). */
class Money(val amount: BigDecimal, val currency: String, val formatted: String)
