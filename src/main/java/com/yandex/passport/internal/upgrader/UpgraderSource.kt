package com.yandex.passport.internal.upgrader

/**
 * What asked for an account's upgrade status: the regular check, a relevance check or an explicit
 * request; reports carry it.
 */
enum class UpgraderSource {
    REGULAR,
    RELEVANCE,
    REQUEST,
}
