package com.yandex.passport.internal.storage.datastore

import w1.f_2

/**
 * defaultValue may be null, in which case get returns null for a missing key.
 */
data class PreferenceRequest(
    val key: f_2.a_2<Any>,
    val defaultValue: Any?
)
