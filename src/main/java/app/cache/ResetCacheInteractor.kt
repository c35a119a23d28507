package app.cache

/**
 * Drops the cached pay data (offers, subscription state) held for the current user; the session
 * listener calls it on every account change.
 */
interface ResetCacheInteractor {
    fun resetCache()
}
