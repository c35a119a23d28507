package com.yandex.passport.internal.push

import android.content.Context
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.serialization.UidCodecs

/**
 * Remembers which accounts take part in push and, once an account is registered at the service,
 * the push token it was registered with (as [PushSubscription]); also the host's latest push
 * token of each platform, which a later reset registers again.
 */
internal class PushSubscriber(context: Context) {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun hasSubscription(uid: Uid): Boolean = preferences.contains(keyOf(uid))

    /** [subscribed] false forgets the account; true marks it as wanting push, not yet registered. */
    fun setSubscription(uid: Uid, subscribed: Boolean) {
        preferences.edit().apply { if (subscribed) putString(keyOf(uid), "") else remove(keyOf(uid)) }.apply()
    }

    /**
     * [unsubscribe] forgets the account; else its registration is forgotten while it stays
     * subscribed, so the next reset registers it again.
     */
    fun updateSubscription(uid: Uid, unsubscribe: Boolean) = setSubscription(uid, !unsubscribe)

    /** The registration of a subscribed account, null until it is registered. */
    fun getSubscription(uid: Uid): PushSubscription? =
        preferences.getString(keyOf(uid), null)?.takeIf { it.isNotEmpty() }?.let { PushSubscription(uid, it) }

    fun saveSubscription(subscription: PushSubscription) {
        preferences.edit().putString(keyOf(subscription.uid), subscription.tokenHash).apply()
    }

    fun getSubscribedUids(): List<Uid> =
        preferences.all.keys.filter { it.startsWith(UID_PREFIX) }.mapNotNull { UidCodecs.fromString(it.removePrefix(UID_PREFIX)) }

    /** The host's push token for [platform] (a null token clears it). */
    fun savePushToken(platform: String, token: String?) {
        preferences.edit().putString(TOKEN_PREFIX + platform, token).apply()
    }

    /** Platform to token, for every platform the host gave a token for. */
    fun getPushTokens(): Map<String, String> = preferences.all
        .filter { (key, value) -> key.startsWith(TOKEN_PREFIX) && value is String }
        .map { (key, value) -> key.removePrefix(TOKEN_PREFIX) to value as String }.toMap()

    private fun keyOf(uid: Uid) = UID_PREFIX + UidCodecs.encode(uid)

    private companion object {
        const val PREFERENCES_NAME = "passport_push_subscriptions"
        const val UID_PREFIX = "uid:"
        const val TOKEN_PREFIX = "token:"
    }
}
