/*
 * Exposes the account and extras as read-only state flows, seeded from Properties, which update
 * later overwrites.
 */
package com.yandex.passport.internal.properties

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class AccountStateHolder(properties: Properties) {
    private val _account = MutableStateFlow(properties.account)
    private val _extras = MutableStateFlow(properties.extras)

    val account = _account.asStateFlow()
    val extras = _extras.asStateFlow()

    public fun update(properties: AccountStateParams) {
        // A null field leaves the current value unchanged, so callers can update account and
        // extras independently.
        properties.account?.let { _account.value = it }
        properties.extras?.let { _extras.value = it }
    }
}
