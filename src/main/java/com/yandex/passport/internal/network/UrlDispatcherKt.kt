package com.yandex.passport.internal.network

import com.yandex.passport.common.core.Environment
import com.yandex.passport.data.network.core.BaseBackendUrlDispatcher
import com.yandex.passport.internal.network.mappers.EnvironmentMapper

/** The service's url for a core [environment] (no account named). */
internal fun BaseBackendUrlDispatcher.getUrl(environment: Environment): String =
    getUrl(EnvironmentMapper().toDataEnvironment(environment), null)
