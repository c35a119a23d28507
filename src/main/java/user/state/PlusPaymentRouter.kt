package user.state

/**
 * The signed-in user as the pay screens show them (login, avatar, Plus), fetched once and kept.
 */
interface PlusPaymentRouter {

    /** Null when no user is signed in; forceRefresh fetches again instead of using kept values. */
    suspend fun getUserInfo(forceRefresh: Boolean): PlusPayUserState?

    /** Drops the kept values, so the next getUserInfo fetches them again. */
    suspend fun clearCache()
}
