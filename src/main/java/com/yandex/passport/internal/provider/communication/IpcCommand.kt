/*
 * Parcelable commands sent across processes, each wrapped in a Message with code 100 whose bundle
 * carries the command itself.
 */
package com.yandex.passport.internal.provider.communication

import android.os.Message
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.yandex.passport.api.PushProvider
import kotlinx.parcelize.Parcelize

sealed class IpcCommand: Parcelable {

    open fun toMessage(): Message {
        // The command is stored under the key "IPCCommand"; responses use code 110 instead.
        return Message.obtain(null, 100, bundleOf("IPCCommand" to this))
    }

    @Parcelize
    data class PushTokenCommand(val platform: PushProvider) : IpcCommand()


    companion object
}
