package com.yandex.passport.data.exceptions

/**
 * The backend did not let an authorization start; [message] is the backend's reason (an error
 * code such as a retryable "backend.failed").
 */
class AuthStartFailedException(message: String) : Exception(message)
