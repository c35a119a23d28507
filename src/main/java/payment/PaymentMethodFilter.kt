/*
 * Narrows PaymentOptions by FilterOptions. Each payment method is kept or dropped, and each global
 * flag stays on only when both the options and the filter allow it. The result is resolved at
 * once.
 */
package payment

import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.filterWith
import com.yandex.xplat.common.Promises
import com.yandex.xplat.common.toNullable

open class PaymentMethodFilter(
    /**
     * Правила фильтрации
     */
    private val filter: FilterOptions,
) : Interceptor {

    override fun intercept(methods: PaymentOptions): Promise<PaymentOptions> {
        val builder = methods.toBuilder()
        val filteredMethods = methods.paymentMethods.filterWith {
            val cardLabel = it.yabankCard?.cardLabel.toNullable()
            // Owned yabank cards with a label skip the type rules and survive only if
            // ownerCheckEnabled is true and cardLabels contains their label.
            if (cardLabel != null && it.yabankCard?.isYabankCardOwner == true) {
                return@filterWith filter.ownerCheckEnabled && filter.cardLabels.contains(cardLabel)
            }
            // Types other than Card and SbpToken are always kept.
            when (it.paymentOptionType) {
                PaymentOptionType.Card -> filter.cardsEnabled
                PaymentOptionType.SbpToken -> filter.sbpTokenEnabled
                else -> true
            }
        }
        builder
            .setPaymentMethods(filteredMethods)
            .setSbpEnabled(filter.sbpEnabled && methods.sbpEnabled)
            .setGooglePayEnabled(filter.googlePayEnabled && methods.googlePayEnabled)
            .setCardsEnabled(filter.linkedTokensEnabled && methods.cardsEnabled)
            .setNewCardEnabled(filter.newCardEnabled && methods.newCardEnabled)
        return Promises.resolve(builder.build())
    }
}
