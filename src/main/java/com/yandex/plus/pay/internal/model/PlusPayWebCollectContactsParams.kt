package com.yandex.plus.pay.internal.model

/**
 * What the contacts collecting page is opened with: its colour theme.
 */
data class PlusPayWebCollectContactsParams(
    val pageTheme: PageTheme,
) {
    enum class PageTheme { LIGHT, DARK }
}
