/*
 * Storage exception whose message quotes the operation name, e.g. Unknown operation 'xor'.
 */
package app.flags

import com.yandex.xplat.common.StorageException

open class UnknownOperationException(operation: String) : StorageException("Unknown operation '" + operation + "'") {

    private val operation: String = operation
}
