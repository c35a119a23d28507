package app.res

import app.money.Theme

/**
 * One kit session made by PaymentSheetLauncher: it builds the intents that open the kit screens
 * with the session's payer, merchant and settings, drawn in the theme set here.
 */
interface PaymentSheet : IntentFactory {
    fun setTheme(theme: Theme)
}
