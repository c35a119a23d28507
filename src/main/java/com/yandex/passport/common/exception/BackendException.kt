package com.yandex.passport.common.exception

/**
 * The SDK's backend refused a call: [message] is the backend's error code (its "errors" list).
 */
class BackendException(message: String) : Exception(message)
