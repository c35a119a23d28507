/*
 * Typed flag base: each flag has a name and a default, and subclasses convert values between JSON
 * and T.
 */
package app.flags

import com.yandex.xplat.common.JsonValue

abstract class Flag<T>(
    name: String,
    defaultValue: T,
) {

    val name: String
    val defaultValue: T

    /**
     * getValue passes true and getFallbackValue passes false to the same shared-store evaluation,
     * and the result is cast to T without a check.
     */
    open fun getValue(): T? {
        @Suppress("UNCHECKED_CAST") return StoreHolder.store.evaluate(this, true) as T?
    }

    open fun getFallbackValue(): T? {
        @Suppress("UNCHECKED_CAST") return StoreHolder.store.evaluate(this, false) as T?
    }

    abstract fun fromJson(json: JsonValue): T?

    abstract fun toJson(value: T): JsonValue

    init {
        this.name = name
        this.defaultValue = defaultValue
    }
}
