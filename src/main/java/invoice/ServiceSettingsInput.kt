package invoice

import app.purchase.TransitionLanguage

/**
 * Variables of the collect-user-contacts query (written by ServiceSettingsInputAdapter): the
 * language, service and page theme the contacts page is asked for.
 */
data class ServiceSettingsInput(
    val language: TransitionLanguage,
    val serviceName: String,
    val theme: String,
)
