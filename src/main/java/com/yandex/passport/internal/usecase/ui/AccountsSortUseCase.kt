/*
 * Orders bouncer accounts for display. execute first splits the input. When the
 * accountsLabelSorting flag resolves true, accounts with a master uid go into groups keyed by that
 * uid, and the rest of the common accounts are kept as singles. A labeled single is attached to
 * the single whose accountKey names a children entry that lists its uid. The output is each group
 * sorted by the shared ItemComparator, then the unlabeled singles in sorted order, each followed
 * at once by its own sorted labeled children.
 */
package com.yandex.passport.internal.usecase.ui

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.domain.UseCase2
import com.yandex.passport.internal.entities.AccountType
import com.yandex.passport.internal.flags.Flags
import com.yandex.passport.internal.flags.FlagsManager
import com.yandex.passport.internal.ui.bouncer.model.BouncerAccount

class AccountsSortUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val flagRepository: FlagsManager,
) : UseCase2<AccountsSortUseCase.Params, List<BouncerAccount>>(coroutineDispatchers.io) {

    /**
     * The flag is read once per call, so every account in one call is routed by the same decision.
     */
    override suspend fun execute(params: Params): List<BouncerAccount> {
        // Accounts that share a master uid are grouped together when label sorting is enabled.
        val groups = mutableMapOf<Long, MutableSet<BouncerAccount>>()
        // Only CommonAccount instances reach this list, so an account of any other subtype that is
        // not grouped by master uid is left out of the result.
        val singles: MutableList<BouncerAccount.CommonAccount> = mutableListOf()
        val isAccountLabelsSortingEnabled = flagRepository.resolveFlag(Flags.accountsLabelSorting)
        params.accounts.forEach {
            if (it.masterUid != null && isAccountLabelsSortingEnabled) {
                // mutableMapOf keeps insertion order, so groups come out in the order their first
                // member appears in the input; the set drops accounts that are equal to one
                // already in the group.
                groups.getOrPut(it.masterUid.value) { mutableSetOf() }.add(it)
            } else {
                if (it is BouncerAccount.CommonAccount) {
                    singles.add(it)
                }
            }
        }
        val childAccountsWithLabels = mutableListOf<Pair<String, BouncerAccount.CommonAccount>>()
        val accountsWithoutLabels = mutableListOf<BouncerAccount.CommonAccount>()

        // Keeps only children entries whose key is the accountKey of some single, so a label can
        // only resolve to a parent that is itself in this call.
        singles.map { it.modernAccount.accountKey }.run {
            params.children.filterKeys {
                contains(it)
            }.toList().let { uidList ->
                singles.forEach { account ->
                    if (account.modernAccount.isLabeled) {
                        // If the uid appears in several kept entries, the first one wins; a
                        // labeled account with no matching entry is treated as unlabeled.
                        uidList.findLabelForUid(account.modernAccount.uid)?.let {
                            childAccountsWithLabels += Pair(it, account)
                        } ?: accountsWithoutLabels.add(element = account)
                    } else {
                        accountsWithoutLabels.add(element = account)
                    }
                }
            }
        }

        val result = mutableListOf<BouncerAccount>()

        // All grouped accounts are placed before any single account.
        groups.forEach { (_, accountGroup) ->
            result += accountGroup.sortedWith(itemComparator)
        }
        // Labeled accounts whose label matches no unlabeled account's accountKey are never added
        // to the result.
        accountsWithoutLabels.sortedWith(itemComparator).forEach {
            result += it
            val pullChildAccounts = childAccountsWithLabels.filter { label ->
                label.first == it.modernAccount.accountKey
            }.map { label -> label.second }.sortedWith(itemComparator)
            result.addAll(pullChildAccounts)
        }
        return result
    }

    private fun List<Pair<String, List<Uid>>>.findLabelForUid(uid: Uid): String? {
        // Returns the key of the first pair whose uid list contains uid, or null when none does.
        return firstOrNull { spId -> spId.second.contains(uid) }?.first
    }

    /**
     * Orders mixed lists: same-type pairs go to the type's own comparator, and a CommonAccount
     * paired with a MemberAccount goes to compareAccountWithChild.
     */
    class ItemComparator : Comparator<BouncerAccount> {

        private val accountComparator = AccountComparator()
        private val childComparator = ChildComparator()

        override fun compare(o1: BouncerAccount, o2: BouncerAccount): Int {
            return compareItems(o1, o2)
        }

        fun compareItems(o1: BouncerAccount, o2: BouncerAccount): Int {
            return when {
                o1 is BouncerAccount.CommonAccount && o2 is BouncerAccount.CommonAccount ->
                    accountComparator.compareAccounts(o1, o2)
                o1 is BouncerAccount.MemberAccount && o2 is BouncerAccount.MemberAccount ->
                    childComparator.compareChildren(o1, o2)
                o1 is BouncerAccount.CommonAccount && o2 is BouncerAccount.MemberAccount ->
                    compareAccountWithChild(o1, o2)
                // Negates the mixed rule with the arguments swapped, so compare(a, b) and
                // compare(b, a) keep opposite signs.
                o1 is BouncerAccount.MemberAccount && o2 is BouncerAccount.CommonAccount ->
                    -1 * compareAccountWithChild(o2, o1)
                else -> compareValues(o2 is BouncerAccount.CommonAccount, o1 is BouncerAccount.CommonAccount)
            }
        }

        private fun compareAccountWithChild(
            a: BouncerAccount.CommonAccount,
            c: BouncerAccount.MemberAccount,
        ): Int {
            // More badges sort first: with a child holding 2 badges and an account holding 1,
            // compareValues(2, 1) = 1, so the account goes after the child. Portal status comes
            // next, then public name and display login ascending; compareValues puts null before
            // any value.
            return compareValues(c.badges.size, a.badges.size)
                .takeIf { it != 0 }
                ?: compareValues(
                    a = c.accountType == AccountType.PORTAL,
                    b = a.modernAccount.isPortal,
                )
                .takeIf { it != 0 }
                ?: compareValues(
                    a = a.modernAccount.publicName?.lowercase(),
                    b = c.publicName?.lowercase()
                )
                .takeIf { it != 0 }
                ?: compareValues(
                    a = a.modernAccount.displayLogin?.lowercase(),
                    b = c.displayLogin?.lowercase()
                )
        }
    }

    class AccountComparator : Comparator<BouncerAccount.CommonAccount> {
        override fun compare(o1: BouncerAccount.CommonAccount, o2: BouncerAccount.CommonAccount): Int {
            return compareAccounts(o1, o2)
        }

        fun compareAccounts(o1: BouncerAccount.CommonAccount, o2: BouncerAccount.CommonAccount): Int {
            // Same descending badge rule: o1 with 2 badges and o2 with 1 gives compareValues(1, 2)
            // < 0, so o1 comes first. Ties then fall through to higher order first, then portal
            // first.
            return compareValues(o2.badges.size, o1.badges.size)
                .takeIf { it != 0 }
                ?: compareValues(o2.modernAccount.order, o1.modernAccount.order)
                    .takeIf { it != 0 }
                ?: compareValues(o2.modernAccount.isPortal, o1.modernAccount.isPortal)
                    .takeIf { it != 0 }
                ?: compareValues(o1.modernAccount.accountType, o2.modernAccount.accountType)
                    .takeIf { it != 0 }
                ?: compareValues(o1.modernAccount.login.lowercase(), o2.modernAccount.login.lowercase())
                    .takeIf { it != 0 }
                ?: compareValues(o1.modernAccount.avatarUrl?.lowercase(), o2.modernAccount.avatarUrl?.lowercase())
                    .takeIf { it != 0 }
                ?: compareValues(o1.modernAccount.displayLogin?.lowercase(), o2.modernAccount.displayLogin?.lowercase())
        }
    }

    class ChildComparator : Comparator<BouncerAccount.MemberAccount> {
        override fun compare(o1: BouncerAccount.MemberAccount, o2: BouncerAccount.MemberAccount): Int {
            return compareChildren(o1, o2)
        }

        fun compareChildren(o1: BouncerAccount.MemberAccount, o2: BouncerAccount.MemberAccount): Int {
            // Badge count is descending and portal accounts come first; after that come
            // case-insensitive public name and display login, ascending with nulls first.
            return compareValues(o2.badges.size, o1.badges.size)
                .takeIf { it != 0 }
                ?: compareValues(
                    a = o2.accountType == AccountType.PORTAL,
                    b = o1.accountType == AccountType.PORTAL
                )
                    .takeIf { it != 0 }
                ?: compareValues(a = o1.publicName?.lowercase(), b = o2.publicName?.lowercase())
                    .takeIf { it != 0 }
                ?: compareValues(o1.displayLogin?.lowercase(), o2.displayLogin?.lowercase())
        }
    }

    /**
     * children maps an accountKey to the uids of the labeled accounts that belong under it.
     */
    data class Params(
        val accounts: List<BouncerAccount>,
        val children: Map<String, List<Uid>>,
    )

    companion object {
        /**
         * A single shared instance is used for every sort; it holds no per-call state.
         */
        private val itemComparator = ItemComparator()
    }
}
