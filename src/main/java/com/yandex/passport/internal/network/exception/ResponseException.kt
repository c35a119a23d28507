package com.yandex.passport.internal.network.exception

/**
 * A reply of the SDK's backend that is no answer to the call: an HTTP failure or a body that is
 * not the JSON the call expects.
 */
class ResponseException(message: String) : Exception(message)
