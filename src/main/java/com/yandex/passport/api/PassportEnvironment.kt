package com.yandex.passport.api

import com.yandex.passport.common.core.Environment

/**
 * The public face of an environment; each entry carries the id of its internal [Environment].
 */
public enum class PassportEnvironment(@JvmField public val id: Int) : EnvironmentId {
    PRODUCTION(Environment.PRODUCTION.id),
    TESTING(Environment.TESTING.id),
    RC(Environment.RC.id),
    TEAM_PRODUCTION(Environment.TEAM_PRODUCTION.id),
    TEAM_TESTING(Environment.TEAM_TESTING.id);

    override fun getId(): Int = id

    /** The internal environment with the same id. */
    public fun toEnvironment(): Environment = Environment.from(id)

    public companion object {
        /** Unknown ids fall back to PRODUCTION, as in [Environment.from]. */
        @JvmStatic
        public fun from(environmentId: EnvironmentId): PassportEnvironment =
            values().firstOrNull { it.id == environmentId.id } ?: PRODUCTION
    }
}
