package com.yandex.plus.pay.internal.model

/**
 * The contacts the user left on the contacts collecting page; a field left empty is null.
 */
data class PlusPayWebCollectContactsResult(
    val name: String?,
    val phone: String?,
    val email: String?,
)
