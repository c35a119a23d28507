/*
 * Storage exceptions for transport failures; IoTransportException keeps its IOException in a
 * private field beside the message.
 */
package com.yandex.xplat.common

import java.io.IOException

sealed class TransportException(message: String, cause: Throwable? = null) : StorageException(message, cause) {
    class IoTransportException constructor(
        message: String,
        private val reason: IOException
    ) : TransportException(message)
}
