/*
 * Turns the bouncer's content state into the rows of the account-choice list and hands them on.
 * updateItems runs on the main dispatcher and calls loadItemsOnIo, which switches to the IO
 * dispatcher and builds one row per account through buildItem, then always appends a Separator.
 * buildItem picks the row class by account kind and works out the row's item type and its position
 * within a run of accounts that share a master uid. The finished list goes first to the reporter
 * and then to the adapter.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout

import com.yandex.passport.api.AccountType
import com.yandex.passport.api.PassportFilter
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.logger.Logger
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.entities.AccountEntityType
import com.yandex.passport.internal.flags.Flags
import com.yandex.passport.internal.flags.FlagsManager
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.report.reporters.AccountsStateReporter
import com.yandex.passport.internal.ui.bouncer.model.BouncerAccount
import com.yandex.passport.internal.ui.bouncer.model.BouncerState2
import com.yandex.passport.internal.ui.bouncer.model.GroupPosition
import com.yandex.passport.internal.ui.bouncer.roundabout.items.ItemType
import com.yandex.passport.internal.ui.bouncer.roundabout.items.RoundaboutItem
import com.yandex.passport.internal.ui.bouncer.roundabout.items.SocialProvider
import kotlinx.coroutines.withContext

internal class RoundaboutPresenter(
    private val coroutineDispatchers: CoroutineDispatchers,
    private val adapter: RoundaboutSlabs,
    private val reporter: AccountsStateReporter,
    private val flagRepository: FlagsManager,
) {

    /**
     * Only the direct neighbours by index are compared, so accounts with the same master uid form
     * one group only when they sit next to each other. For example, master uids [A, A, A, B] give
     * FirstInGroup, MidInGroup, LastInGroup and Simple.
     */
    private fun BouncerAccount.resolveGroupPosition(
        accounts: List<BouncerAccount>,
        index: Int,
    ): GroupPosition {
        // When this flag is off, every row is Simple, whatever its master uid.
        if (!flagRepository.resolveFlag(Flags.ACCOUNT_GROUPS)) return GroupPosition.Simple

        // An account without a master uid never joins a group.
        val masterUid = this.masterUid ?: return GroupPosition.Simple

        // At either end of the list, getOrNull returns null, and null never equals the non-null
        // masterUid, so a missing neighbour counts as a mismatch.
        val prev = accounts.getOrNull(index - 1)?.masterUid
        val next = accounts.getOrNull(index + 1)?.masterUid

        // 1. Проверка на одиночку
        if (prev != masterUid && next != masterUid) {
            return GroupPosition.Simple
        }

        // 2. Если мы в группе, определяем позицию
        return when {
            // This branch is reached only when at least one neighbour matches, so a mismatched
            // previous neighbour means this row opens the run.
            prev != masterUid -> GroupPosition.FirstInGroup
            next != masterUid -> GroupPosition.LastInGroup
            else -> GroupPosition.MidInGroup
        }
    }

    /**
     * Returns null when the account has no provider code; otherwise it returns the
     * SocialConfiguration lookup for that code.
     */
    private fun getSocialProvider(account: PassportAccount): PassportFilter? {
        val socialProviderCode = account.socialProviderCode ?: return null
        return SocialConfiguration.fromProviderCode(socialProviderCode)
    }

    /**
     * The email suffix check comes before the account type, so a matching address gives YandexTeam
     * for any account type.
     */
    private fun getItemType(account: PassportAccount): ItemType = when {
        account.email?.endsWith("@yandex-team.ru") == true -> ItemType.YandexTeam
        else -> when (account.accountType) {
            // A portal account is shown as Portal only when it has a phone login, and as Basic
            // otherwise.
            AccountType.PORTAL -> if (account.hasPhoneLogin) ItemType.Portal else ItemType.Basic
            AccountType.LITE -> ItemType.Lite
            AccountType.PDD -> ItemType.Pdd
            AccountType.SOCIAL -> ItemType.Social(
                when (getSocialProvider(account)) {
                    PassportFilter.SOCIAL_VKONTAKTE -> SocialProvider.VKONTAKTE
                    PassportFilter.SOCIAL_FACEBOOK -> SocialProvider.FACEBOOK
                    PassportFilter.SOCIAL_TWITTER -> SocialProvider.TWITTER
                    PassportFilter.SOCIAL_ODNOKLASSNIKI -> SocialProvider.ODNOKLASSNIKI
                    PassportFilter.SOCIAL_MAILRU -> SocialProvider.MAILRU
                    PassportFilter.SOCIAL_GOOGLE -> SocialProvider.GOOGLE
                    PassportFilter.SOCIAL_ESIA -> SocialProvider.ESIA
                    else -> {
                        // Any provider outside the seven listed, including a null lookup, is
                        // logged when logging is on and then shown as FACEBOOK.
                        if (Logger.isEnabled) {
                            Logger.log("Unsupported social ${getSocialProvider(account)}")
                        }
                        SocialProvider.FACEBOOK
                    }
                }
            )
            AccountType.CHILDISH -> ItemType.Childish
            else -> ItemType.Unknown
        }
    }

    /**
     * Member accounts carry only an AccountEntityType, so they never map to YandexTeam, Basic or
     * Social, and a portal entity is always Portal.
     */
    private fun getItemTypeByEntity(account: BouncerAccount.MemberAccount): ItemType =
        when (account.accountType) {
            AccountEntityType.PORTAL -> ItemType.Portal
            AccountEntityType.LITE -> ItemType.Lite
            AccountEntityType.PDD -> ItemType.Pdd
            AccountEntityType.CHILDISH -> ItemType.Childish
            else -> ItemType.Unknown
        }

    private fun buildItem(
        account: BouncerAccount,
        accounts: List<BouncerAccount>,
        index: Int,
        loginProperties: LoginProperties
    ): RoundaboutItem {
        // Common accounts are built from their modern account, while member accounts are built
        // from their own entity fields.
        return when (account) {
            is BouncerAccount.CommonAccount -> {
                with(account.modernAccount) {
                    // A phonish row gets only the phone and the delete message, with no item type
                    // and no group position.
                    if (isPhonish) {
                        RoundaboutItem.Phonish(
                            this,
                            phone, loginProperties.uiProperties.deleteMessageOverride
                        )
                    } else {
                        // The email falls back to the login only when the login contains '@'. The
                        // Plus mark shows only when the account has Plus and the UI features
                        // setting is enabled.
                        RoundaboutItem.DefaultAccount(
                            this,
                            publicName,
                            displayLogin,
                            phoneNumber,
                            email ?: login?.takeIf { "@" in it },
                            avatarUrl,
                            hasPlus && loginProperties.uiProperties.features.isEnabled,
                            getItemType(this),
                            loginProperties.uiProperties.deleteMessageOverride,
                            account.badges,
                            account.resolveGroupPosition(accounts, index),
                        )
                    }
                }
            }

            is BouncerAccount.MemberAccount -> RoundaboutItem.MasterMember(
                account.uid,
                account.masterUid,
                account.displayLogin,
                account.publicName,
                account.phoneNumber,
                account.avatarUrl,
                account.badges,
                getItemTypeByEntity(account),
                account.hasPlus,
                account.resolveGroupPosition(accounts, index),
            )
        }
    }

    /**
     * Строит элементы списка на IO потоке.
     */
    private suspend fun loadItemsOnIo(state: BouncerState2.Content): List<RoundaboutItem> =
        withContext(coroutineDispatchers.io) {
            // The whole list is passed to each buildItem call so that grouping can look at a row's
            // neighbours.
            val accounts = state.accounts
            accounts.mapIndexed { index, account ->
                buildItem(account, accounts, index, state.loginProperties)
            }.plus(RoundaboutItem.Separator)
        }

    /**
     * Вызываем на Main потоке.
     */
    suspend fun updateItems(state: BouncerState2.Content) {
        // Building runs on IO inside loadItemsOnIo. Reporting and submission then run back on
        // main, using the same list, with the reporter called before the adapter.
        withContext(coroutineDispatchers.main) {
            val items = loadItemsOnIo(state)
            reporter.reportItems(items)
            adapter.submitItems(items)
        }
    }

    private companion object
}
