/*
 * Constant expression: evaluate ignores its map and wraps the same AppVersion in a new
 * VersionVariable on each call.
 */
package app.flags

import com.yandex.xplat.common.Result2

open class VersionVariableProvider(
    private val value: AppVersion
) : Expression {

    override fun evaluate(map: Map<String, FlagVariable>): FlagVariable {
        return Result2(FlagVariable.ofVersion(value), null).getOrThrow()
    }
}
