package contacts

/**
 * The contacts the service holds for the user (DataMapper reads them from an invoice's payload).
 */
data class ContactsResponse(
    val phone: String?,
    val email: String?,
    val name: String?,
)
