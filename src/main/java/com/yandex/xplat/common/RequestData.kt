/*
 * Carries the query parameters and an optional OkHttp body for one request.
 */
package com.yandex.xplat.common

import okhttp3.RequestBody

class RequestData(
    val queryParameters: Map<*, *>,
    val body: RequestBody?
)
