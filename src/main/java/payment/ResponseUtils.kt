/*
 * Reports whether any entry in paymentMethods has exactly the given method name.
 */
package payment

fun AvailableMethodsResponse.supportsMethod(method: String): Boolean {
    val paymentMethods = this.paymentMethods
    for (m in paymentMethods) {
        if (m.paymentMethod == method) {
            return true
        }
    }
    return false
}
