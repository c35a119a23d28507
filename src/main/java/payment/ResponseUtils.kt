package payment

fun supportsMethod(response: AvailableMethodsResponse, method: String): Boolean {
    // The name match is exact and case-sensitive. An empty method list gives false.
    val paymentMethods = response.paymentMethods
    for (m in paymentMethods) {
        if (m.paymentMethod == method) {
            return true
        }
    }
    return false
}
