/*
 * Returns ZeroPrefixError for a text field whose non-empty value starts with "0", and null
 * otherwise.
 */
package payment

import com.yandex.xplat.common.substr

open class ZeroPrefixFieldValidator : FieldValidator2<TextField>() {
    override fun validate(field: TextField): PaymentToken? =
        if (field.value != "" && substr(field.value, 0, 1) == "0") {
            ZeroPrefixError()
        } else {
            null
        }
}
