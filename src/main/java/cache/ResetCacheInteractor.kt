package cache

/** Drops what the pay core keeps of the user's state once a purchase has ended, so it is read anew. */
fun interface ResetCacheInteractor {
    suspend fun reset()
}
