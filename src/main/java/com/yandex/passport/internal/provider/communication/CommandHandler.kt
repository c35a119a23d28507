package com.yandex.passport.internal.provider.communication

/**
 * Answers one kind of [IpcCommand] that another process of the app sends.
 */
interface CommandHandler<C : IpcCommand> {
    suspend fun handle(command: C): IpcResponse
}
