package contacts

/**
 * The service request for the user's contacts page, in the page's [theme].
 */
data class ContactsRequest(
    val theme: Theme,
) {
    enum class Theme { LIGHT, DARK }
}
