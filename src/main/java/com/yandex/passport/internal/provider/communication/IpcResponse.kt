/*
 * Parcelable replies to IPC commands and their failures, both sent as Messages with code 110. A
 * success carries the response under "HostResponse", and a failure carries a serialized Throwable
 * under "exception". fromBundle turns either form back into a Result.
 */
package com.yandex.passport.internal.provider.communication

import android.os.Bundle
import android.os.Message
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.yandex.passport.internal.util.ClassLoaderProvider
import kotlinx.parcelize.Parcelize

sealed class IpcResponse : Parcelable {

    companion object {

        fun fromBundle(bundle: Bundle): Result<IpcResponse> {
            // Set before reading so the parcelled subclass is unmarshalled with this class loader.
            bundle.classLoader = ClassLoaderProvider.get()
            bundle.getParcelable<IpcResponse>("HostResponse")?.let {
                return Result.success(it)
            }
            // Only checked when no response is present; a bundle with neither key yields an
            // IllegalStateException failure.
            bundle.extractException()?.let {
                return it
            }
            return Result.failure(IllegalStateException("Unknown object in bundle"))
        }

        private fun Bundle.extractException(): Result<IpcResponse>? {
            val exception = getSerializable("exception") as? Throwable
            if (exception != null) {
                return Result.failure(exception)
            }
            return null
        }

        /**
         * Shares code 110 with successful responses, so a receiver tells them apart by bundle key,
         * as fromBundle does.
         */
        fun Throwable.exceptionToMessage(): Message {
            val bundle = Bundle()
            bundle.putSerializable("exception", this)
            return Message.obtain(null, 110, bundle)
        }
    }

    fun toMessage(): Message {
        return Message.obtain(null, 110, bundleOf("HostResponse" to this))
    }

    @Parcelize
    data class PushTokenResponse(val token: String?) : IpcResponse()
}
