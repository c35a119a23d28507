package payment

/** The card number and name fields: the plain text field PaymentData.createNumber builds. */
typealias TextField = ValueField
