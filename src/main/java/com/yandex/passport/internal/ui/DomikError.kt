package com.yandex.passport.internal.ui

/**
 * An error as the sign-in screens and interactions show it: [errorCode] is the code the screens
 * turn into a message, [exception] the failure it came from, when there is one.
 */
class DomikError @JvmOverloads constructor(
    val errorCode: String,
    val exception: Throwable? = null,
)
