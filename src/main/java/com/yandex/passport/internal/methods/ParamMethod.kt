package com.yandex.passport.internal.methods

import android.os.Bundle

/**
 * An argument value paired with the spec that writes it to a Bundle.
 */
open class ParamMethod<T>(private val spec: ArgumentSpec<in T>, override val value: T) : Argument<T>(spec.key) {
    override fun putTo(bundle: Bundle) = spec.set(bundle, value)
}
