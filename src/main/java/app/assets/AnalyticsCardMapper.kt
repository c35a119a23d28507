/*
 * Converts a payment card screen type to the matching analytics screen value. Each listed entry
 * maps to the analytics entry of the same name, except BIND_CARD. Any value without a branch
 * throws IllegalArgumentException.
 */
package app.assets

import payment.CardScreenType as DivCardForAnalytics

/**
 * Maps DivCardForAnalytics to AnalyticsCardScreen.
 */
internal fun DivCardForAnalytics.toAnalyticsScreen(): AnalyticsCardScreen {
	return when (this) {
		DivCardForAnalytics.SELECT -> AnalyticsCardScreen.SELECT
		DivCardForAnalytics.CVV -> AnalyticsCardScreen.CVV
		DivCardForAnalytics.BANK_SELECT -> AnalyticsCardScreen.BANK_SELECT
		DivCardForAnalytics.EXIT -> AnalyticsCardScreen.EXIT
		DivCardForAnalytics.SBP_LICENSE -> AnalyticsCardScreen.SBP_LICENSE
		DivCardForAnalytics.SBP_CHALLENGER -> AnalyticsCardScreen.SBP_CHALLENGER
		// This is the only entry whose analytics name differs from its own.
		DivCardForAnalytics.BIND_CARD -> AnalyticsCardScreen.CARD_INPUT_SCREEN
		DivCardForAnalytics.RESULT -> AnalyticsCardScreen.RESULT
		else -> throw IllegalArgumentException("Unsupported DivCardForAnalytics value")
	}
}
