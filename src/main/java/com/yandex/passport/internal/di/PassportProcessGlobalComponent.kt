package com.yandex.passport.internal.di

import android.accounts.AccountManager
import android.content.Context
import com.yandex.passport.internal.account.CurrentAccountManager
import com.yandex.passport.internal.account.CurrentAccountStorage
import com.yandex.passport.internal.core.accounts.AccountManagerHelper
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.core.accounts.AccountsSaver
import com.yandex.passport.internal.core.accounts.AccountsUpdater
import com.yandex.passport.internal.core.accounts.ImmediateAccountsRetriever
import com.yandex.passport.internal.database.DatabaseHelper
import com.yandex.passport.internal.filter.AccountFilterRepository
import com.yandex.passport.internal.properties.Properties
import io.appmetrica.analytics.IReporterYandex

/**
 * The SDK process's object graph, written by hand in place of the Dagger-generated component:
 * each member is made once, on first use, as the modules' providers would make it.
 */
internal class PassportProcessGlobalComponent(
    val context: Context,
    val properties: Properties,
    val reporter: IReporterYandex,
) {
    // Accounts core
    val accountManagerHelper by lazy { AccountManagerHelper(AccountManager.get(context)) }
    val accountsRetriever by lazy { AccountsRetriever(ImmediateAccountsRetriever(accountManagerHelper)) }
    val accountsSaver by lazy { AccountsSaver(accountManagerHelper) }
    val accountsUpdater by lazy { AccountsUpdater(accountManagerHelper) }
    val currentAccountManager by lazy { CurrentAccountManager(accountsRetriever, CurrentAccountStorage(context)) }
    val accountFilterRepository by lazy { AccountFilterRepository(accountsRetriever) }
    val databaseHelper by lazy { DatabaseHelper(context) }
}
