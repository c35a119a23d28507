package errors

/** A store purchase whose signature does not match the store's public key. */
class InvalidSignatureException : Exception("Purchase signature is invalid")
