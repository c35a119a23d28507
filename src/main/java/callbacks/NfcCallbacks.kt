package callbacks

/** The host of the NFC card reader's panel (NfcFragment); its results go out as a fragment result. */
interface NfcCallbacks
