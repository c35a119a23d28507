/*
 * Wraps a single string value as a kind of PaymentData.
 */
package payment

class ValueField (
        val value: String
)
    : PaymentData()
