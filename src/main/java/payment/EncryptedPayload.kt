/*
 * Pairs Base64-encoded encrypted data with the name of its hash algorithm.
 */
package payment

class EncryptedPayload(
    val dataEncryptedBase64: String,
    val hashAlgorithm: String
)
