/*
 * An empty value passes, as does any value stringToInt parses to a non-null result. Anything else
 * yields PaymentToken.dataError(), and null means valid.
 */
package payment

import com.yandex.xplat.common.stringToInt

internal class FieldValidator : FieldValidator2<ValueField>() {
    override fun validate(field: ValueField): PaymentToken? = when {
        field.value.isEmpty() -> null
        stringToInt(field.value) == null -> PaymentToken.dataError()
        else -> null
    }
}
