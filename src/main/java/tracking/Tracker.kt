package tracking

/**
 * A tracker a view holds while it is attached. Its callers show only that it is made and released
 * (GiftProgressView releases it when detached), so it holds nothing to free.
 */
internal class Tracker {

    fun release() = Unit
}
