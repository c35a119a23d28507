/*
 * Pairs a type check with a fallback value; the companion builds one from a default and a
 * predicate lambda.
 */
package div.parsing

/**
 * Валидатор значений со значением по умолчанию
 */

interface Validator<T> {

    val defaultValue: T

    fun isValid(value: Any): Boolean

    companion object {
        /**
         * T : Any keeps null out of the default. The returned object stores default once and calls
         * the given lambda on each isValid.
         */
        fun <T : Any> create(default: T, validator: (Any) -> Boolean): Validator<T> {
            return object : Validator<T> {
                override val defaultValue: T = default

                override fun isValid(value: Any): Boolean {
                    return validator(value)
                }
            }
        }
    }
}
