package payment

import app.bridarel.Event
import com.yandex.xplat.common.JsonObject

/**
 * Форматирует данные для отправки в аналитику.
 */
internal class ErrorFormatter {

	fun formatCardErrors(cardNumber: String): Event {
		return AnalyticsEvents.buildEvent(
            AnalyticsEventConstants.FORMATTER_CARD_INFO,
			JsonObject().apply {
				putString(AnalyticsEventConstants.CARD_NUMBER, maskCardNumber(cardNumber))
			})
	}

	/**
	 * Keeps the first 6 and last 4 characters. For example, 16 digits give 6 digits, 6 stars and 4
	 * digits. Values of 10 characters or fewer are masked entirely.
	 */
	private fun maskCardNumber(cardNumber: String): String {
		val visibleStart = 6
		val visibleEnd = 4
		if (cardNumber.length <= visibleStart + visibleEnd) {
			return "*".repeat(cardNumber.length)
		}
		return cardNumber.take(visibleStart) +
			"*".repeat(cardNumber.length - visibleStart - visibleEnd) +
			cardNumber.takeLast(visibleEnd)
	}

	/**
	 * The CVC event carries no params, so the code itself is never put into analytics.
	 */
	fun formatCvcErrors(): Event {
		return AnalyticsEvents.buildEvent(
            AnalyticsEventConstants.FORMATTER_CVC_INFO,
			JsonObject())
	}

	/**
	 * Предикат: объект [PaymentOption2] является токеном СБП.
	 */
	internal object SbpTokenPredicate {

		fun matches(value: PaymentOption2): Boolean {
			return value.type == PaymentOptionType.SbpToken
		}

	}

	/**
	 * Предикат: у объекта [PaymentOption2] установлен признак
	 * привязанной карты.
	 */
	internal object BoundCardPredicate {
		/**
		 * A missing cardInfo counts as not bound.
		 */
		fun isBound(value: PaymentOption2): Boolean {
			return value.cardInfo?.isBoundCard() ?: false
		}
	}
}
