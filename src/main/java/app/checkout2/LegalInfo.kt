/*
 * Holds legal text and its typed, keyed items, each carrying display text and an optional link.
 */
package app.checkout2

import app.purchase.LegalItemType

data class LegalInfo(
    val text: String,
    val items: List<Item>,
) {
    data class Item(
        val type: LegalItemType,
        val key: String,
        val data: Data,
    )

    data class Data(
        val text: String,
        val link: String?,
    )
}
