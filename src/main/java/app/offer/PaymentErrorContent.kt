/*
 * Describes what an offer's payment error screen shows: resolved title, subtitle, error code, hint
 * and up to two buttons. The content is built through create, which applies a builder lambda to a
 * PaymentErrorContentBuilder and returns its build result.
 */
package app.offer

import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import com.yandex.plus.pay.ui.core.api.common.PlusPayStrings

/**
 * All fields hold final text, not resource ids. When built through create, primaryButton is never
 * null.
 */
data class PaymentErrorContent(
    val title: String?,
    val subtitle: String?,
    val errorCode: String?,
    val errorCodeContentDescription: String?,
    /**
     * Описание ошибки.
     */
    val hint: PaymentErrorHintContent?,
    /**
     * Первая кнопка.
     * например: "Закрыть" или "Повторить"
     */
    val primaryButton: PaymentErrorButtonContent?,
    /**
     * Вторая кнопка, если задано второе действие.
     */
    val secondaryButton: PaymentErrorButtonContent?
) {
    companion object {
        /**
         * The lambda runs before build, so every property it sets is present in the result.
         */
        inline fun create(
            offer: PlusPayDorsaRen.Offer,
            strings: PlusPayStrings,
            builder: PaymentErrorContentBuilder.() -> Unit,
        ) = PaymentErrorContentBuilder(offer, strings).apply(builder).build()
    }
}
