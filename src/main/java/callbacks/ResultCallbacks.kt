package callbacks

/** The host of a card screen, which also holds the screen's NFC reader panel. */
interface ResultCallbacks : NfcCallbacks
