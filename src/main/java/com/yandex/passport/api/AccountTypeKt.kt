/*
 * Converts between the public AccountType and the internal account type, mapping each entry to its
 * same-named one, so converting there and back returns the original value.
 */
package com.yandex.passport.api

import com.yandex.passport.internal.entities.InternalAccountType

/**
 * There is no else branch, so adding an entry to either enum breaks compilation until both
 * mappings handle it.
 */
internal fun AccountType.toEntityType() = when (this) {
    AccountType.PORTAL -> InternalAccountType.PORTAL
    AccountType.LITE -> InternalAccountType.LITE
    AccountType.SOCIAL -> InternalAccountType.SOCIAL
    AccountType.PDD -> InternalAccountType.PDD
    AccountType.PHONISH -> InternalAccountType.PHONISH
    AccountType.MAILISH -> InternalAccountType.MAILISH
    AccountType.MUSIC_PHONISH -> InternalAccountType.MUSIC_PHONISH
    AccountType.CHILDISH -> InternalAccountType.CHILDISH
    AccountType.UNDEFINED -> InternalAccountType.UNDEFINED
}

internal fun InternalAccountType.toApiType() = when (this) {
    InternalAccountType.PORTAL -> AccountType.PORTAL
    InternalAccountType.LITE -> AccountType.LITE
    InternalAccountType.SOCIAL -> AccountType.SOCIAL
    InternalAccountType.PDD -> AccountType.PDD
    InternalAccountType.PHONISH -> AccountType.PHONISH
    InternalAccountType.MAILISH -> AccountType.MAILISH
    InternalAccountType.MUSIC_PHONISH -> AccountType.MUSIC_PHONISH
    InternalAccountType.CHILDISH -> AccountType.CHILDISH
    InternalAccountType.UNDEFINED -> AccountType.UNDEFINED
}
