package app.flags

import com.yandex.xplat.common.ListUtils
import com.yandex.xplat.common.MapUtils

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
     * Sorts the registry's own list in place, so the stored order changes on the first call for
     * each version.
     */
    open fun getOperations(version: Int): MutableList<Operator> {
        if (MapUtils.containsKey(operationsByVersion, version)) {
            val operators: MutableList<Operator> = operationsByVersion[version]!!
            // Longer symbols come first
            ListUtils.sortWith(
                operators,
                { c1: Operator, c2: Operator -> c2.getSymbol().length - c1.getSymbol().length },
            )
            return operators
        } else {
            // A fresh empty list for unknown versions, e.g. 2, which is never registered.
            return mutableListOf<Operator>()
        }
    }

    companion object {

        private val instance: OperationRegistry = OperationRegistry()

        fun getInstance(): OperationRegistry {
            return OperationRegistry.instance
        }
    }

    init {
        // Each key holds only the operators registered under that version number.
        MapUtils.putAndReturn(operationsByVersion, 0, mutableListOf<Operator>(OrOperation.getInstance()))
        MapUtils.putAndReturn(operationsByVersion, 1, mutableListOf<Operator>(AndOperator.getInstance()))
        MapUtils.putAndReturn(
            operationsByVersion,
            3,
            mutableListOf<Operator>(
                GreaterOrEqualOperator.getInstance(),
                GreaterOperator.getInstance(),
                LessOrEqualOperator.getInstance(),
                LessOperator.getInstance(),
                NotEqualOperator.getInstance(),
                EqualOperator.getInstance(),
                HasOperator.getInstance(),
                InOperator.getInstance(),
                NotInOperator.getInstance(),
            ),
        )
        MapUtils.putAndReturn(
            operationsByVersion,
            4,
            mutableListOf<Operator>(MapLookupOperator.getInstance()),
        )
        // Must match the highest key registered above.
        version = 4
    }
}
