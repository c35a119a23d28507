package com.yandex.passport.internal

import com.yandex.passport.common.core.Environment

/**
 * Environment rules that are not the environment's own.
 */
internal object EnvironmentUtils {

    /** Master tokens of the team (internal staff) environments are not rotated. */
    fun isExcludedFromRotation(environment: Environment): Boolean =
        environment == Environment.TEAM_PRODUCTION || environment == Environment.TEAM_TESTING
}
