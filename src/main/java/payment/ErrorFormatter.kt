package payment

import app.assets.toAnalyticsScreen
import app.bridarel.Event
import app.payment.CardType
import com.yandex.xplat.common.JsonObject

/**
 * Форматирует данные для отправки в аналитику.
 */
internal class ErrorFormatter(private val screen: CardScreenType? = null) {

	/** A layout card of a checkout screen failed to parse; [message] says why. */
	fun format(message: String): Event {
		return AnalyticsEvents.buildEvent(
			AnalyticsEventConstants.DIV_ERROR,
			JsonObject().apply {
				putString(AnalyticsEventConstants.MESSAGE, message)
				screen?.let { putString(AnalyticsEventConstants.SCREEN, it.toAnalyticsScreen().value) }
			})
	}

	/** The parse errors of the exit screen. */
	fun exitScreenEvents(): ErrorFormatter = ErrorFormatter(CardScreenType.EXIT)

	/** The card of [template] is being loaded from the backend (CardLoader). */
	fun createEvent(template: CardScreenType): Event {
		return AnalyticsEvents.buildEvent(
			AnalyticsEventConstants.CARD_LOAD,
			JsonObject().apply { putString(AnalyticsEventConstants.SCREEN, template.toAnalyticsScreen().value) })
	}

	/** The card of [template] failed to parse; [type] tells the loaded card from the fallback. */
	fun createErrorEvent(template: CardScreenType, type: CardType, message: String): Event {
		return AnalyticsEvents.buildEvent(
			AnalyticsEventConstants.CARD_PARSE_ERROR,
			JsonObject().apply {
				putString(AnalyticsEventConstants.SCREEN, template.toAnalyticsScreen().value)
				putString(AnalyticsEventConstants.CARD_TYPE, type.name.lowercase())
				putString(AnalyticsEventConstants.MESSAGE, message)
			})
	}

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
