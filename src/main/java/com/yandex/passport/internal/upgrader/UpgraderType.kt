package com.yandex.passport.internal.upgrader

/**
 * How an upgrade status was obtained: from the stored status, fresh from the backend, or by a
 * relevance check; reports carry it.
 */
enum class UpgraderType {
    CACHED,
    ACTUAL,
    RELEVANCE_CHECK,
}
