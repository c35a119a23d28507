package com.yandex.plus.pay.internal.model

/**
 * A text of the pay screens: [text] holds {{key}} placeholders, each filled by the item of that key
 * (a plain text, a link, a highlighted or struck-through text, a coloured text or an icon).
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

        data class Highlight(override val key: String, override val data: String, override val altText: String? = null) : Item

        data class TextColor(override val key: String, override val data: String, override val altText: String? = null) : Item

        data class Strikethrough(override val key: String, override val data: String, override val altText: String? = null) : Item

        /** An icon has no text: its plain form is its alt text. */
        data class Icon(override val key: String, val url: String, override val altText: String? = null) : Item {
            override val data: String get() = altText.orEmpty()
        }
    }

    companion object {
        /** An offer's legal text as a rich text without placeholders; null when it is blank. */
        fun fromLegalInfo(legalInfo: String): PlusPayRichText? =
            legalInfo.takeIf { it.isNotBlank() }?.let { PlusPayRichText(it) }
    }
}
