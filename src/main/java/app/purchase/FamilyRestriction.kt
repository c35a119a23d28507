package app.purchase

/**
 * Why a family invitation can't be made (GraphQL enum); the values are those the family status
 * mapper handles.
 */
enum class FamilyRestriction(val value: String) {
    MAX_FAMILY_MEMBERS("MAX_FAMILY_MEMBERS"),
    USER_HAS_NO_FAMILY("USER_HAS_NO_FAMILY"),
    USER_IS_A_FAMILY_CHILD("USER_IS_A_FAMILY_CHILD"),
    USER_REGION_IS_NOT_SUPPORTED("USER_REGION_IS_NOT_SUPPORTED"),
    UNKNOWN_REASON("UNKNOWN_REASON"),
    NO_REASONS("NO_REASONS"),

    UNKNOWN__("UNKNOWN__");

    companion object {
        // A reason this client does not know yet yields UNKNOWN__ instead of an exception.
        fun lookup(value: String): FamilyRestriction = values().firstOrNull { it.value == value } ?: UNKNOWN__
    }
}
