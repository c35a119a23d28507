package nfc

/** The NFC reader panel: hidden, shown while a card may be read, or dismissed by the user. */
enum class NfcUiState { Hide, Show, Dismiss }
