package com.yandex.passport.data.exceptions

/**
 * A backend reply that was neither a result nor a known error.
 */
class UnknownErrorException : Exception()
