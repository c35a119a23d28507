package app.flags

import com.yandex.xplat.common.N0_2

open class VersionVariableProvider(
    private val value: AppVersion
) : Expression {

    /**
     * The map argument is never read, so the result depends only on the stored version.
     */
    override fun evaluate(map: Map<String, Any>): FlagVariable {
        return N0_2(FlagVariable.ofVersion(value), null).g()
    }
}
