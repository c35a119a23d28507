package app.flags

import com.yandex.xplat.common.Result2

open class ValueOperation(private val value: String) : Expression {

    override fun resolve(variables: MutableMap<String,FlagVariable>?): FlagVariable {
        // The literal is parsed again on every resolve; variables are ignored.
        return Result2<FlagVariable>(FlagVariable.factory.fromString(this.value), null).getOrThrow()
    }
}
