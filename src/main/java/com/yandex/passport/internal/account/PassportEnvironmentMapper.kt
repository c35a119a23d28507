package com.yandex.passport.internal.account

import com.yandex.passport.api.EnvironmentId
import com.yandex.passport.api.PassportEnvironment
import com.yandex.passport.common.core.Environment

/**
 * This converts through the impl enum, so it uses the same mapping and PRODUCTION fallback as the
 * function below.
 */
internal fun EnvironmentId.toCoreEnvironment(): Environment {
    val implEnvironment = com.yandex.passport.api.impl.PassportEnvironment.from(this)
    return implEnvironment.toCoreEnvironment()
}

internal fun com.yandex.passport.api.impl.PassportEnvironment.toCoreEnvironment(): Environment {
    // Any impl environment other than the five listed maps to PRODUCTION instead of failing.
    return when (this) {
        com.yandex.passport.api.impl.PassportEnvironment.PRODUCTION -> Environment.PRODUCTION
        com.yandex.passport.api.impl.PassportEnvironment.TESTING -> Environment.TESTING
        com.yandex.passport.api.impl.PassportEnvironment.RC -> Environment.RC
        com.yandex.passport.api.impl.PassportEnvironment.TEAM_PRODUCTION -> Environment.TEAM_PRODUCTION
        com.yandex.passport.api.impl.PassportEnvironment.TEAM_TESTING -> Environment.TEAM_TESTING
        else -> Environment.PRODUCTION // Default fallback
    }
}

internal fun Environment.toApiEnvironment(): PassportEnvironment {
    // This when has no else branch, so adding an Environment constant breaks compilation here and
    // in toImplEnvironment until a mapping is added.
    return when (this) {
        Environment.PRODUCTION -> PassportEnvironment.PRODUCTION
        Environment.TESTING -> PassportEnvironment.TESTING
        Environment.RC -> PassportEnvironment.RC
        Environment.TEAM_PRODUCTION -> PassportEnvironment.TEAM_PRODUCTION
        Environment.TEAM_TESTING -> PassportEnvironment.TEAM_TESTING
    }
}

internal fun Environment.toImplEnvironment(): com.yandex.passport.api.impl.PassportEnvironment {
    return when (this) {
        Environment.PRODUCTION -> com.yandex.passport.api.impl.PassportEnvironment.PRODUCTION
        Environment.TESTING -> com.yandex.passport.api.impl.PassportEnvironment.TESTING
        Environment.RC -> com.yandex.passport.api.impl.PassportEnvironment.RC
        Environment.TEAM_PRODUCTION -> com.yandex.passport.api.impl.PassportEnvironment.TEAM_PRODUCTION
        Environment.TEAM_TESTING -> com.yandex.passport.api.impl.PassportEnvironment.TEAM_TESTING
    }
}
