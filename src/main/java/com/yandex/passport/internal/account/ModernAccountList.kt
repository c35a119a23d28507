/*
 * Wraps a fixed list of accounts so that it can be iterated in list order.
 */
package com.yandex.passport.internal.account

import com.yandex.passport.internal.PassportAccount

class ModernAccountList(
    private val accounts: List<PassportAccount>
) : Iterable<PassportAccount> {
    override fun iterator(): Iterator<PassportAccount> = accounts.iterator()

    companion object
}
