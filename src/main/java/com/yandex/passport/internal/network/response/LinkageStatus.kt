package com.yandex.passport.internal.network.response

/**
 * Whether two accounts are linked, may be linked, or may not.
 */
enum class LinkageStatus { LINKED, ALLOWED, DENIED }
