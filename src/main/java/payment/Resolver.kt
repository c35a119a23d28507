package payment

/**
 * Holds the extra parameters that go with every analytics event and trace span (bank name, QR
 * url, token...): put sets a key, get gives what is held.
 */
interface Resolver {
    fun put(key: String, value: String)

    fun get(): Map<String, String>
}
