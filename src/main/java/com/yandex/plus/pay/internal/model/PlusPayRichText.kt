package com.yandex.plus.pay.internal.model

/**
 * A text of the pay screens: [text] holds {{key}} placeholders, each filled by the item of that key
 * (a plain text or a link).
 */
data class PlusPayRichText(
    val text: String,
    val items: List<Item> = emptyList(),
) {
    sealed interface Item {
        val key: String
        val data: String
        val altText: String?

        data class Text(override val key: String, override val data: String, override val altText: String? = null) : Item

        data class Link(override val key: String, override val data: String, val link: String, override val altText: String? = null) : Item
    }

    companion object {
        /** An offer's legal text as a rich text without placeholders; null when it is blank. */
        fun fromLegalInfo(legalInfo: String): PlusPayRichText? =
            legalInfo.takeIf { it.isNotBlank() }?.let { PlusPayRichText(it) }
    }
}
