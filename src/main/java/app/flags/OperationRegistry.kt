/*
 * Singleton that groups expression operators by numeric version. Its init fills versions 0, 1, 3
 * and 4 and sets the current version to 4. getOperations returns a version's operators ordered
 * longest symbol first, so a two-character symbol such as "||" comes before any one-character
 * symbol.
 */
package app.flags

import com.yandex.xplat.common.sortWith
import com.yandex.xplat.common.putAndReturn

open class OperationRegistry private constructor() {

    /**
     * Version of the operation registry.
     */

    private var version: Int = -1

    private val operationsByVersion: MutableMap<Int,MutableList<Operator>> = LinkedHashMap()

    fun getVersion(): Int {
        return version
    }

    /**
     * Returns the registry's stored list itself rather than a copy, so callers share it, and it is
     * re-sorted on every call. An unregistered version such as 2 yields a new empty list.
     */
    open fun getOperations(version: Int): MutableList<Operator> {
        if (operationsByVersion.containsKey(version)) {
            val operators: MutableList<Operator> = operationsByVersion[version]!!
            // Longer symbols come first
            operators.sortWith({ c1: Operator, c2: Operator -> c2.symbol.length - c1.symbol.length },
            )
            return operators
        } else {
            return mutableListOf<Operator>()
        }
    }

    companion object {

        /**
         * Created once when the companion is initialised, so init runs a single time and every
         * getInstance call sees the same registry.
         */
        private val instance: OperationRegistry = OperationRegistry()

        fun getInstance(): OperationRegistry {
            return OperationRegistry.instance
        }
    }

    init {
        operationsByVersion.putAndReturn(0, mutableListOf<Operator>(OrOperation.getInstance()))
        operationsByVersion.putAndReturn(1, mutableListOf<Operator>(AndOperator.instance))
        operationsByVersion.putAndReturn(3,
            mutableListOf<Operator>(
                GreaterOrEqualOperator.instance,
                GreaterOperator.instance,
                LessOrEqualOperator.instance,
                LessOperator.instance,
                NotEqualOperator.instance,
                EqualOperator.instance,
                HasOperator.instance,
                InOperator.instance,
                NotInOperator.instance,
            ),
        )
        operationsByVersion.putAndReturn(4,
            mutableListOf<Operator>(MapLookupOperator.instance),
        )
        // Equals the highest key registered above; no list exists for version 2.
        version = 4
    }
}
