/*
 * Bundles five FieldValidator2 instances for PaymentData, for card number, expiry, CVN, email and
 * phone, as one value.
 */
package payment

open class CardValidators(
    val numberValidator: FieldValidator2<PaymentData>,
    val expirationDateValidator: FieldValidator2<PaymentData>,
    val cvnValidator: FieldValidator2<PaymentData>,
    val emailValidator: FieldValidator2<PaymentData>,
    val phoneValidator: FieldValidator2<PaymentData>
)
