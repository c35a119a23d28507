/*
 * Puts accounts into Android Bundles and reads a single account back out. One account is stored
 * under its own key, and a list is stored as an ArrayList under a second key.
 */
package com.yandex.passport.internal.account

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.yandex.passport.internal.PassportAccount

object ModernAccountBundles {

    /**
     * Reads the account from [bundle], or returns null when the bundle has none.
     */
    fun getMasterAccountOrNull(bundle: Bundle): PassportAccount? =
        if (bundle.containsKey(KEY_ACCOUNT)) {
            getMasterAccount(bundle)
        } else {
            null
        }

    /**
     * Uses the typed getParcelable on API 33 and later and the untyped call below that. It throws
     * IllegalStateException when the key is missing or holds null.
     */
    fun getMasterAccount(bundle: Bundle): PassportAccount {
        val parcelable: Parcelable? = if (Build.VERSION.SDK_INT >= 33) {
            bundle.getParcelable(KEY_ACCOUNT, PassportAccount::class.java)
        } else {
            bundle.getParcelable(KEY_ACCOUNT)
        }
        return checkNotNull(parcelable) { "can't get required parcelable $KEY_ACCOUNT" } as PassportAccount
    }

    fun toBundle(modernAccount: PassportAccount) = bundleOf(
        KEY_ACCOUNT to modernAccount,
    )

    fun accountsToBundle(modernAccounts: List<PassportAccount>) =
        bundleOf(KEY_ACCOUNTS to ArrayList(modernAccounts))

    private const val KEY_ACCOUNT = "master-account"
    private const val KEY_ACCOUNTS = "master-accounts"
}
