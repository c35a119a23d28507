package com.yandex.passport.internal.provider.communication

/** The handlers that answer the SDK process's commands in this process, set by [register]. */
object ProviderCommunication {

    @Volatile
    var pushTokenProvider: PushTokenProvider? = null
        private set

    fun register(config: CommunicationConfig) {
        pushTokenProvider = PushTokenProvider(config.hostProperty)
    }
}
