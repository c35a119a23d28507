package avatar

/** Where the pay UI gets the signed-in user's avatar url from. */
interface AvatarProvider {
    /** The url, or null when there is none to give. */
    suspend fun fetchAvatarUrl(): String?
}
