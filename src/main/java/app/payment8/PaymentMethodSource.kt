/*
 * Describes where a payment method came from: either an existing PaymentMethod or a newly entered
 * bank card. For a new card, the BankCard is kept next to the method derived from it. The Factory
 * companion builds the new-card case from a card alone.
 */
package app.payment8

import app.payment2.BindingMapper
import payment.BankCard
import payment.CardNumberMapper

internal sealed interface PaymentMethodSource {

    val method: PaymentMethod

    /**
     * Only FromNewCard returns true; a FromMethod source always returns false.
     */
    fun isNewCard() = this is FromNewCard

    class FromMethod(
        override val method: PaymentMethod,
    ) : PaymentMethodSource {

        override fun equals(other: Any?) = when {
            this === other -> true
            other !is FromMethod -> false
            method != other.method -> false
            else -> true
        }

        override fun hashCode() = method.hashCode()

        override fun toString() = "FromMethod(method=$method)"
    }

    /**
     * card defaults to null. Equality and hashing include it, so two sources with the same method
     * but different cards are unequal.
     */
    class FromNewCard(
        override val method: PaymentMethod,
        val card: BankCard? = null,
    ) : PaymentMethodSource {

        override fun equals(other: Any?) = when {
            this === other -> true
            other !is FromNewCard -> false
            method != other.method -> false
            card != other.card -> false
            else -> true
        }

        override fun hashCode(): Int {
            var result = method.hashCode()
            result = 31 * result + (card?.hashCode() ?: 0)
            return result
        }

        override fun toString() = "FromNewCard(method=$method, card=$card)"
    }

    /**
     * The name Factory lets callers write PaymentMethodSource.fromCard(card).
     */
    companion object Factory {

        // The card is mapped with the current platform parameters on every call.
        fun fromCard(card: BankCard): PaymentMethodSource {
            // The card is first mapped through CardNumberMapper with the platform parameters.
            // BindingMapper then turns the result into a PaymentMethod, and the original card is
            // kept in FromNewCard.
            val method = BindingMapper.toPaymentMethod(
                CardNumberMapper.map(PlatformParamsProvider.current(), card)
            )
            return FromNewCard(method, card)
        }
    }
}
