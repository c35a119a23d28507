package com.yandex.passport.common.core

/**
 * The backend environment an account lives in; [id] is its stable encoding in bundles and storage.
 */
enum class Environment(val id: Int) {
    PRODUCTION(1),
    TESTING(2),
    RC(3),
    TEAM_PRODUCTION(4),
    TEAM_TESTING(5);

    companion object {
        /** Unknown ids fall back to PRODUCTION. */
        @JvmStatic
        fun from(id: Int): Environment = values().firstOrNull { it.id == id } ?: PRODUCTION
    }
}
