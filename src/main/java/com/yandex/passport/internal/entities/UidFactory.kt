/*
 * Builds Uid values from an environment and a number, and createOrNull returns null when the
 * number is null instead of building a Uid.
 */
package com.yandex.passport.internal.entities

import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.core.Uid

object UidFactory {
    fun create(environment: Environment, value: Long): Uid =
        Uid(environment, value)

    fun createOrNull(environment: Environment, value: Long?): Uid? =
        value?.let { create(environment, it) }
}
