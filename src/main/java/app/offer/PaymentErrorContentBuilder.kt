/*
 * Builds PaymentErrorContent from string resource ids and click actions. Text is resolved through
 * PlusPayStrings as each property is set. Buttons are filtered by the offer's vendor at build
 * time, and a close button is always present.
 */
package app.offer

import app.offer.PaymentErrorButtonContent.ClickAction
import app.resources2.ResourceIds
import com.yandex.plus.pay.api.model.PlusPayDorsaRen.Offer
import com.yandex.plus.pay.api.model.PlusPayDorsaRen.Offer.Vendor
import com.yandex.plus.pay.ui.core.api.common.PlusPayStrings

class PaymentErrorContentBuilder(
    private val offer: Offer,
    private val strings: PlusPayStrings,
) {
    /**
     * These hold resolved text that build copies, while the public properties keep the ids or the
     * code.
     */
    private var titleText: String? = null
    private var subtitleText: String? = null
    private var errorCodeContentDescription: String? = null
    /**
     * Keeps insertion order, since the first kept action becomes the primary button.
     */
    private val actions: MutableList<ClickAction> = mutableListOf()

    // The error screens set title, subtitle, errorCode and hint as properties; the ids resolve at once.
    var title: Int = 0
        set(id) {
            // Leaving title at 0 keeps titleText null, because the resolution runs only inside
            // this setter.
            field = id
            titleText = strings.get(id)
        }

    var subtitle: Int = 0
        set(id) {
            field = id
            subtitleText = strings.get(id)
        }

    var errorCode: String? = null
        set(code) {
            field = code
            // The content description is set together with the code, so the two always match. Setting
            // it again overwrites both.
            errorCodeContentDescription = code?.let { strings.getString(ResourceIds.errorCodeContentDescription, it) }
        }

    var hint: PaymentErrorHintContent? = null

    /**
     * Duplicates are kept, so adding RETRY twice yields two retry buttons.
     */
    fun addButton(action: ClickAction): PaymentErrorContentBuilder {
        actions.add(action)
        return this
    }

    fun build(): PaymentErrorContent {
        // A missing tariff offer gives a null vendor, which keeps every action.
        val filteredActions = filterActions(actions.toList(), offer.tariffOffer?.vendor)
        val buttons = filteredActions.map(::buildButton)
        // Example: actions [CHANGE_PAYMENT_METHOD, RETRY] with vendor GOOGLE_PLAY filter to
        // [RETRY], so primary is Retry and secondary is null. With no actions, primary falls back
        // to Close. Actions beyond the second are dropped.
        return PaymentErrorContent(
            title = titleText,
            subtitle = subtitleText,
            errorCode = errorCode,
            errorCodeContentDescription = errorCodeContentDescription,
            hint = hint,
            primaryButton = buttons.getOrNull(0) ?: buildButton(ClickAction.CLOSE),
            secondaryButton = buttons.getOrNull(1)
        )
    }

    private fun buildButton(action: ClickAction): PaymentErrorButtonContent {
        return PaymentErrorButtonContent(
            text = buttonText(action),
            clickAction = action
        )
    }

    private fun buttonText(action: ClickAction): String {
        // This when is exhaustive, so a new ClickAction will not compile until it gets a text
        // here.
        return when (action) {
            ClickAction.CLOSE -> strings.get(ResourceIds.closeButton)
            ClickAction.RETRY -> strings.get(ResourceIds.retryButton)
            ClickAction.CHANGE_PAYMENT_METHOD -> strings.get(ResourceIds.changePaymentMethodButton)
        }
    }

    private fun filterActions(actions: List<ClickAction>, vendor: Vendor?): List<ClickAction> {
        // Only GOOGLE_PLAY and UNKNOWN lose CHANGE_PAYMENT_METHOD; the other actions are kept in
        // order.
        return when (vendor) {
            null -> actions
            Vendor.GOOGLE_PLAY, Vendor.UNKNOWN -> actions.filterNot { it == ClickAction.CHANGE_PAYMENT_METHOD }
            Vendor.NATIVE -> actions
        }
    }
}
