package account

/**
 * The account the pay core works for: a signed-in accounts-SDK user with its OAuth token, or none.
 */
sealed interface PlusAccount {
    data class Account(val passportUid: Long, val accessToken: String) : PlusAccount

    data object None : PlusAccount
}
