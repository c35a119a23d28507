package com.yandex.xplat.common

import Sk.y_2

/**
 * body is null when the request carries only query parameters.
 */
class RequestData(
    val queryParameters: Map<*, *>,
    val body: y_2?
)
