package com.yandex.passport.internal.serialization

import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.core.Uid

/**
 * The one string form of a uid in storage and bundles: "<environment id>:<value>".
 */
object UidCodecs {

    fun encode(uid: Uid): String = "${uid.environment.id}:${uid.value}"

    /** Null for anything [encode] does not write, including a non-positive value. */
    fun fromString(value: String): Uid? {
        val parts = value.split(':')
        if (parts.size != 2) return null
        val environmentId = parts[0].toIntOrNull() ?: return null
        val uidValue = parts[1].toLongOrNull()?.takeIf { it > 0 } ?: return null
        return Uid(Environment.from(environmentId), uidValue)
    }
}
