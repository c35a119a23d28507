package com.yandex.plus.pay.internal.model

/**
 * What the success web page is asked with: its colour theme and the paid purchase's invoices.
 */
data class PlusPayWebSuccessScreenParams(
    val pageTheme: PageTheme,
    val invoiceIds: List<String>,
) {
    enum class PageTheme { LIGHT, DARK }
}
