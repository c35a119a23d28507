package app.res

import java.util.WeakHashMap

public object ListenerRegistry {

    /**
     * A WeakHashMap is not synchronised itself, so every access goes through this lock.
     */
    private val lock = Any()
    /**
     * Keys are held weakly, so an entry can disappear once nothing else references its key string.
     * Listeners are held strongly as values.
     */
    private val listeners: MutableMap<String, PaymentListener> = WeakHashMap()

    /**
     * Registers the specified [PaymentListener] under the specified [key].
     *
     * @param key listener key, an existing listener can be obtained by
     * this key using [findListener].
     * @param listener [PaymentListener]
     */
    public fun register(key: String, listener: PaymentListener) {
        synchronized(lock) {
            listeners[key] = listener
        }
    }

    /**
     * Returns a [PaymentListener] by the specified [key] or null if
     * there are no listeners for the specified [key].
     *
     * @param key this is the key that will be used to obtain the
     * listener that was registered using [register].
     * @return [PaymentListener] or null
     */
    public fun findListener(key: String): PaymentListener? {
        synchronized(lock) {
            return listeners[key]
        }
    }
}
