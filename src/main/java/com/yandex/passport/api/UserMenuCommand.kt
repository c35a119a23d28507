/*
 * Wraps an optional command string in a private property of a data class.
 */
package com.yandex.passport.api

public data class UserMenuCommand(
    private val command: String?
)
