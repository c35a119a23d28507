/*
 * Pairs a preference key with the value returned when that key is absent.
 */
package com.yandex.passport.internal.storage.datastore

import androidx.datastore.preferences.core.Preferences

data class PreferenceRequest(
    val key: Preferences.Key<Any>,
    val defaultValue: Any?
)
