package com.yandex.passport.internal.methods

import android.os.Bundle

/**
 * One argument value of an IPC method, stored under [key] when the call is packed into a Bundle.
 */
abstract class Argument<T>(val key: String) {
    abstract val value: T

    abstract fun putTo(bundle: Bundle)
}
