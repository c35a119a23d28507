package com.yandex.passport.internal.account

import android.content.Context
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.serialization.UidCodecs

/**
 * Remembers which stored account the host chose as current, across process starts.
 */
internal class CurrentAccountStorage(context: Context) {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /** The chosen uid, or null when none was chosen (or the stored one can't be read). */
    fun get(): Uid? = preferences.getString(KEY_CURRENT_UID, null)?.let { UidCodecs.fromString(it) }

    fun set(uid: Uid) {
        preferences.edit().putString(KEY_CURRENT_UID, UidCodecs.encode(uid)).apply()
    }

    /** Forgets the choice only when [uid] is the current one, as when that account logs out. */
    fun remove(uid: Uid) {
        if (get() == uid) {
            preferences.edit().remove(KEY_CURRENT_UID).apply()
        }
    }

    private companion object {
        const val PREFERENCES_NAME = "passport_current_account"
        const val KEY_CURRENT_UID = "current_uid"
    }
}
