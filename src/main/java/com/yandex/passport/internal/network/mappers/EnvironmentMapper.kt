/*
 * Translates between Environment and DataEnvironment in both directions using only the id, and
 * Environment.from decides which environment an id maps to.
 */
package com.yandex.passport.internal.network.mappers

import com.yandex.passport.common.core.Environment
import com.yandex.passport.data.models.DataEnvironment

class EnvironmentMapper {
    fun toEnvironment(dataEnvironment: DataEnvironment) = Environment.from(dataEnvironment.id)

    fun toDataEnvironment(environment: Environment) = DataEnvironment(environment.id)
}
