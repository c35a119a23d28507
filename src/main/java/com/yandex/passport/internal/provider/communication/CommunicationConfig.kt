package com.yandex.passport.internal.provider.communication

/** What this (the host's) process answers when the SDK's process asks it through [IpcCommand]. */
class CommunicationConfig(val hostProperty: HostProperty) {
    companion object {
        /** The host gives the SDK no push tokens of its own. */
        fun default() = CommunicationConfig(object : HostProperty {
            override fun getPushTokens() = null
        })
    }
}
