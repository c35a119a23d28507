package com.yandex.passport.internal.ui.domik

/**
 * The steps offered after a registration that a login result may skip (a phone bound during
 * the login skips [BIND_PHONE]).
 */
enum class EventTracker {
    BIND_PHONE,
}
