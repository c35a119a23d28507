/*
 * Holds a map from Uid to Long in persistable storage, serialized with UidSerializer for keys and
 * the standard Long serializer for values.
 */
package com.yandex.passport.internal.upgrader

import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.serialization.UidSerializer
import com.yandex.passport.internal.util.storage.persistableMap
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

internal class TimeStorage {

    private val storage by persistableMap<Uid, Long>(MapSerializer(UidSerializer, Long.serializer()))
}
