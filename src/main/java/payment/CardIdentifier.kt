package payment

/**
 * Identifies a bound card. The alias may be absent.
 */
class CardIdentifier(
	/**
	 * Идентификатор привязанной карты
	 */
	val cardId: String,

	/**
	 * Алиас привязанной карты
	 */
	val alias: String?
)
