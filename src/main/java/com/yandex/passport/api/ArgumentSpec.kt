package com.yandex.passport.api

import com.yandex.passport.common.core.Environment

/** Turns public argument values into the SDK's own: an environment id into its [Environment]. */
object ArgumentSpec {

    fun forEnvironment(environment: EnvironmentId): Environment = Environment.from(environment)
}
