/*
 * A sealed FlagReader that holds one fixed, possibly null value of a supported flag type, which
 * read returns unchanged. Each subclass fixes the value's type, while callers of read receive it
 * as Any? and must cast it.
 */
package app.featureflags

sealed class FlagValue : FlagReader {

    protected abstract fun getValue(): Any?

    override fun read(): Any? {
        return getValue()
    }

    class BooleanValue(private val value: Boolean?) : FlagValue() {
        override fun getValue(): Boolean? = value
    }

    class StringValue(private val value: String?) : FlagValue() {
        override fun getValue(): String? = value
    }

    class StringSetValue(private val value: Set<String>?) : FlagValue() {
        override fun getValue(): Set<String>? = value
    }

    class IntValue(private val value: Int?) : FlagValue() {
        override fun getValue(): Int? = value
    }

    class FloatValue(private val value: Float?) : FlagValue() {
        override fun getValue(): Float? = value
    }
}
