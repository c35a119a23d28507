package com.yandex.passport.internal.provider.communication

import com.yandex.passport.api.PushTokenHolder

/**
 * What the host app tells the SDK about itself on request.
 */
interface HostProperty {
    /** The host's push tokens, one per push provider; null when it has none to give. */
    fun getPushTokens(): List<PushTokenHolder>?
}
