package com.yandex.passport.sloth.data

/**
 * The web session the host's SessionUpdater renews. Nothing in the checkout builds or reads one
 * yet, so it carries no fields.
 */
class SessionInfo
