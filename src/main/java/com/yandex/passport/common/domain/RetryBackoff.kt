package com.yandex.passport.common.domain

/**
 * How the pause between two attempts of a [PollingUseCase] grows.
 */
enum class RetryBackoff {
    /** Every pause is the base delay. */
    CONSTANT;

    fun pauseBefore(attempt: Int, baseDelayMs: Long): Long = when (this) {
        CONSTANT -> baseDelayMs
    }
}
