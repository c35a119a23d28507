/*
 * Builds a new ApiClient on each call, rooted at the base URL the dispatcher picks for the
 * environment and the optional uid.
 */
package com.yandex.passport.data.network.core

import com.yandex.passport.common.network.ApiClient
import com.yandex.passport.data.models.DataEnvironment

internal open class RequestFactory(private val baseBackendUrlDispatcher: BaseBackendUrlDispatcher) {

    open fun createRequest(environment: DataEnvironment, uid: Long?): ApiClient {
        val staticBaseUrl = baseBackendUrlDispatcher.getUrl(environment, uid)

        return ApiClient(staticBaseUrl)
    }
}
