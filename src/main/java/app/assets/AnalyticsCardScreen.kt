package app.assets

/** The checkout screens as analytics and the card backend name them ([value] is sent as the template). */
enum class AnalyticsCardScreen(val value: String) {
	SELECT("select"),
	CVV("cvv"),
	BANK_SELECT("bank_select"),
	EXIT("exit"),
	SBP_LICENSE("sbp_license"),
	SBP_CHALLENGER("sbp_challenger"),
	CARD_INPUT_SCREEN("card_input_screen"),
	RESULT("result"),
}
