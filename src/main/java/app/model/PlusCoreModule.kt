package app.model

/**
 * When the card-save block of the card form is shown (CardSaveConfig.mode): always, never, or
 * only for a payer without an OAuth token or without an e-mail (Storage.create).
 */
enum class PlusCoreModule {
    SHOW, HIDE, SHOW_IF_NOT_AUTHORIZED, SHOW_IF_HAS_NO_EMAIL
}
