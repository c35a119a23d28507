/*
 * Storage exception whose message names the variable that could not be found.
 */
package app.flags

import com.yandex.xplat.common.StorageException

open class UnknownVariableException(private val name: String) : StorageException("There is no variable $name")
