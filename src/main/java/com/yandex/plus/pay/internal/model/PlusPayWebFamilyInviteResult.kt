package com.yandex.plus.pay.internal.model

/**
 * The answer to a family invitation request: the invitation page ([Success.webUrl], with the text
 * of its skip button), or why no invitation can be made ([Cancelled.reason]).
 */
sealed interface PlusPayWebFamilyInviteResult {

    data class Success(val webUrl: String, val skipText: String) : PlusPayWebFamilyInviteResult

    data class Cancelled(val reason: Reason) : PlusPayWebFamilyInviteResult {
        enum class Reason {
            MAX_FAMILY_MEMBERS,
            UNKNOWN_REASON,
            USER_HAS_NO_FAMILY,
            USER_IS_A_FAMILY_CHILD,
            USER_REGION_IS_NOT_SUPPORTED,
        }
    }
}
