package com.yandex.passport.internal.storage

import android.content.Context
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.account.CurrentAccountStorage
import com.yandex.passport.internal.serialization.UidCodecs

/**
 * The SDK's small settings kept in SharedPreferences: the migration marks and, per account, its
 * migration mark, its recent attempt times and whether auto-login is turned off for it.
 */
class PreferenceStorage(context: Context) {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    // The current account has its own store; this reads the same one, so the two never disagree.
    private val currentAccountStorage = CurrentAccountStorage(context)

    fun getCurrentUid(): Uid? = currentAccountStorage.get()

    fun setAllMigrated(migrated: Boolean) {
        preferences.edit().putBoolean(KEY_ALL_MIGRATED, migrated).apply()
    }

    fun forUid(uid: Uid): AccountSettings = AccountSettings(UidCodecs.encode(uid))

    fun forAccount(uid: Uid): AccountSettings = forUid(uid)

    fun getAccountSettings(uid: Uid): AccountSettings = forUid(uid)

    /** One account's settings; its keys end with the account's stored uid form. */
    inner class AccountSettings internal constructor(private val uidKey: String) {

        fun setMigrated(migrated: Boolean) {
            preferences.edit().putBoolean("$KEY_MIGRATED$uidKey", migrated).apply()
        }

        /** The stored attempt times, in milliseconds, oldest first. */
        val attempts: List<Long>
            get() = preferences.getString("$KEY_ATTEMPTS$uidKey", null)
                ?.split(',')
                ?.mapNotNull { it.toLongOrNull() }
                ?: emptyList()

        fun setAttempts(attempts: List<Long>) {
            preferences.edit().putString("$KEY_ATTEMPTS$uidKey", attempts.joinToString(",")).apply()
        }

        fun isAutoLoginDisabled(): Boolean =
            preferences.getBoolean("$KEY_AUTO_LOGIN_DISABLED$uidKey", false)

        /** Marks the account as signed out by the user (false once it signs in again). */
        fun setLoggedOut(loggedOut: Boolean) {
            preferences.edit().putBoolean("$KEY_LOGGED_OUT$uidKey", loggedOut).apply()
        }

        fun setAutoLoginDisabled(disabled: Boolean) {
            preferences.edit().putBoolean("$KEY_AUTO_LOGIN_DISABLED$uidKey", disabled).apply()
        }
    }

    private companion object {
        const val PREFERENCES_NAME = "passport_preferences"
        const val KEY_ALL_MIGRATED = "all_migrated"
        const val KEY_MIGRATED = "migrated_"
        const val KEY_ATTEMPTS = "attempts_"
        const val KEY_AUTO_LOGIN_DISABLED = "auto_login_disabled_"
        const val KEY_LOGGED_OUT = "logged_out_"
    }
}
