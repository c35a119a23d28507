/*
 * Translates between the API's EnvironmentId and PassportEnvironment types and the core
 * Environment enum. An EnvironmentId goes through Environment.from and then a name-for-name pass,
 * while core values map to the API constant of the same name. The object re-exposes the core-side
 * conversions as static calls.
 */
package com.yandex.passport.internal.account

import com.yandex.passport.api.EnvironmentId
import com.yandex.passport.api.PassportEnvironment
import com.yandex.passport.common.core.Environment

/**
 * This converts through Environment.from, so unknown ids get the same PRODUCTION fallback as the
 * function below.
 */
internal fun EnvironmentId.toCoreEnvironment(): Environment {
    val implEnvironment = Environment.from(this)
    return implEnvironment.toCoreEnvironmentFromImpl()
}

internal fun Environment.toCoreEnvironmentFromImpl(): Environment {
    return when (this) {
        Environment.PRODUCTION -> Environment.PRODUCTION
        Environment.TESTING -> Environment.TESTING
        Environment.RC -> Environment.RC
        Environment.TEAM_PRODUCTION -> Environment.TEAM_PRODUCTION
        Environment.TEAM_TESTING -> Environment.TEAM_TESTING
        else -> Environment.PRODUCTION // Default fallback
    }
}

internal fun Environment.toApiEnvironment(): PassportEnvironment {
    // This when has no else branch, so adding a constant to Environment stops it compiling until a
    // matching PassportEnvironment branch is written.
    return when (this) {
        Environment.PRODUCTION -> PassportEnvironment.PRODUCTION
        Environment.TESTING -> PassportEnvironment.TESTING
        Environment.RC -> PassportEnvironment.RC
        Environment.TEAM_PRODUCTION -> PassportEnvironment.TEAM_PRODUCTION
        Environment.TEAM_TESTING -> PassportEnvironment.TEAM_TESTING
    }
}

internal fun Environment.toImplEnvironment(): Environment {
    // Returns the value it was given, one branch per constant; like toApiEnvironment, it must list
    // every Environment value to compile.
    return when (this) {
        Environment.PRODUCTION -> Environment.PRODUCTION
        Environment.TESTING -> Environment.TESTING
        Environment.RC -> Environment.RC
        Environment.TEAM_PRODUCTION -> Environment.TEAM_PRODUCTION
        Environment.TEAM_TESTING -> Environment.TEAM_TESTING
    }
}

/**
 * The functions above for callers that name the mapper.
 */
object PassportEnvironmentMapper {
    @JvmStatic
    fun toCoreEnvironment(environment: EnvironmentId): Environment = environment.toCoreEnvironment()

    @JvmStatic
    fun toCoreEnvironmentFromImpl(environment: Environment): Environment = environment.toCoreEnvironmentFromImpl()

    @JvmStatic
    fun toImplEnvironment(environment: Environment): Environment = environment.toImplEnvironment()
}
