package payment

/** Card payment systems that CardFormat knows; UNKNOWN when the number matches none or several. */
enum class PaymentSystem {
    AmericanExpress, DinersClub, DiscoverCard, JCB, HUMO, Maestro, MasterCard, MIR, UnionPay,
    Uzcard, VISA, VISA_ELECTRON, UNKNOWN
}
