package com.yandex.passport.common.common

/**
 * The host application as the backend and the reports name it.
 */
interface CommonInfo {
    /** The application's package name. */
    fun getApplicationName(): String

    /** The application's version name, empty when it has none. */
    fun getApplicationVersion(): String
}
