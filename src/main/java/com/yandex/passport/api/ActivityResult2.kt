package com.yandex.passport.api

/**
 * The outcome of a passport screen that signs an account in; toActivityResult in
 * LoginResultBundles turns it into the screen's activity result.
 */
sealed interface ActivityResult2 {

    data class Success(
        val uid: PassportUidImpl,
        val accountHolder: AccountTypeHolder?,
        val action: AuthStep,
        val additionalAction: AdditionalActionResponse? = null,
        val phoneNumber: String? = null,
    ) : ActivityResult2

    object Cancelled : ActivityResult2

    /** Closed by the user without a choice; reported apart from [Cancelled]. */
    object Closed : ActivityResult2

    data class Failure(val throwable: Throwable) : ActivityResult2

    data class UrlResult(val url: String, val purpose: String) : ActivityResult2
}
