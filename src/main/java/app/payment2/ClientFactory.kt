/*
 * Assembles the card-form validators from a payment configuration: a card-number chain, an expiry
 * chain and three plain field validators, handed to CardFormValidators in that order. The
 * card-number chain holds number and Luhn checks, plus an optional zero-prefix check and a
 * prefix-range check. The expiry chain picks one of two date validators and may gain an
 * amount-range check, with config labels turned into tokens by tokenFor.
 */
package app.payment2

import app.experiments.ExperimentFlags
import app.payment8.PaymentConfig
import payment.AmountRangeValidator
import payment.BinRangeBuilder
import payment.CardFormValidators
import payment.CardNumberValidator
import payment.CompositeValidator
import payment.ExpirationDateValidator
import payment.ExpiryDateValidator
import payment.FieldValidator
import payment.LuhnValidator
import payment.PaymentToken
import payment.PrefixRangeValidator
import payment.ZeroPrefixFieldValidator

object ClientFactory {

    @JvmStatic
    fun createClient(config: PaymentConfig): CardFormValidators {
        val prefixLimit = config.getOptions()
        val panValidator = CompositeValidator()

        if (ExperimentFlags.getInstance().isZeroPrefixEnabled()) {
            panValidator.addValidator(ZeroPrefixFieldValidator())
        }
        panValidator.addValidator(CardNumberValidator())
        panValidator.addValidator(LuhnValidator())

        val prefixItems = prefixLimit.getItems()
        if (prefixItems != null) {
            var rangeBuilder = BinRangeBuilder()
            for (range in prefixItems) {
                // The builder returned by each addRange is the one used next, so every configured
                // pair reaches the getRanges result.
                rangeBuilder = rangeBuilder.addRange(range.first, range.second)
            }
            val ranges = rangeBuilder.getRanges()
            panValidator.addValidator(
                PrefixRangeValidator(ranges, tokenFor(prefixLimit.getLabel()))
            )
        }

        val currency = config.getAmountRange()
        val expiry = if (currency.isEnabled()) {
            CompositeValidator().addValidator(ExpirationDateValidator())
        } else {
            CompositeValidator().addValidator(ExpiryDateValidator())
        }

        val maxAmount = currency.getMax()
        val minAmount = currency.getMin()
        // Both bounds must be present; if either is null, no amount check is added to the expiry
        // chain.
        if (maxAmount != null && minAmount != null) {
            val amountValidator = AmountRangeValidator.create(
                maxAmount, minAmount, tokenFor(currency.getText())
            )
            expiry.addValidator(amountValidator)
        }

        return CardFormValidators(
            panValidator,
            expiry,
            FieldValidator(),
            NumberFieldValidator(),
            DateFieldValidator()
        )
    }

    /**
     * A null label, or one that the factory's create maps to null, yields the factory's default
     * token.
     */
    private fun tokenFor(label: String?): PaymentToken {
        return if (label != null) {
            PaymentToken.getFactory().create(label) ?: PaymentToken.getFactory().defaultToken()
        } else {
            PaymentToken.getFactory().defaultToken()
        }
    }
}
