package com.yandex.passport.internal.features

/**
 * One on/off switch, read each time it is asked.
 */
interface FeatureFlag {
    val isEnabled: Boolean
}
