package com.yandex.passport.internal.account

import com.yandex.passport.api.PassportUid
import com.yandex.passport.api.PassportUidImpl
import com.yandex.passport.common.core.Uid

/**
 * Converts a core Uid to a PassportUidImpl.
 */
internal fun Uid.toPassportUidImpl(): PassportUidImpl {
    return PassportUidImpl(
        environment = environment.toImplEnvironment(),
        value = value
    )
}

/**
 * Converts an API PassportUid to a core Uid.
 */
internal fun toCoreUid(passportUid: PassportUid): Uid {
    return passportUid.convertToCoreUid()
}

internal fun PassportUid.convertToCoreUid(): Uid {
    // Only the environment is translated. The uid value passes through unchanged.
    return Uid(
        environment = environment.toCoreEnvironment(),
        value = value
    )
}

/**
 * The functions above for callers that name the mapper.
 */
object PassportUidMapper {
    @JvmStatic
    fun toPassportUidImpl(uid: Uid): PassportUidImpl = uid.toPassportUidImpl()

    @JvmStatic
    fun toCoreUid(passportUid: PassportUid): Uid = passportUid.convertToCoreUid()

    @JvmStatic
    fun convertToCoreUid(passportUid: PassportUid): Uid = passportUid.convertToCoreUid()
}
