/*
 * Turns a PlusPayRichText, which is template text with {{key}} placeholders plus keyed items, into
 * plain strings or styled Spannables. Each public function maps placeholders to items, finds every
 * literal occurrence of each placeholder and substitutes from the last occurrence to the first so
 * earlier indices stay valid. filterLinks rewrites the template itself, toPlainText only
 * substitutes text, and toSpannable also attaches color, click and strikethrough spans.
 * toSpannableForContext resolves theme colors and a stroke width, then delegates to toSpannable.
 */
package app.richtext

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt
import app.ui.util.ClickableLinkSpan
import app.ui.util.resolveAttributeData
import com.yandex.plus.pay.internal.model.PlusPayRichText
import resources.AttrIds
import resources.DimenResources
import ui.spans.UnderlineTextSpan

/**
 * Replaces placeholders of unsupported links with their plain data and drops those links from the items.
 */
internal fun PlusPayRichText.filterLinks(isLinkSupported: (String) -> Boolean): PlusPayRichText {
    val builder = StringBuilder(this.text)
    val items = mutableListOf<PlusPayRichText.Item>()
    placeholderMap(this).forEach { (key, item) ->
        when (item) {
            is PlusPayRichText.Item.Link -> {
                if (isLinkSupported(item.link)) {
                    items += item
                } else {
                    // Unsupported links are inlined as plain text, so "Go {{a}} now" with a link
                    // item a whose data is "here" becomes "Go here now", and that item is dropped.
                    replaceRanges(builder, findPlaceholders(builder, key), item.data)
                }
            }

            is PlusPayRichText.Item.Icon,
            is PlusPayRichText.Item.TextColor,
            is PlusPayRichText.Item.Highlight,
            is PlusPayRichText.Item.Strikethrough,
            is PlusPayRichText.Item.Text -> {
                items += item
            }
        }
    }
    // Placeholders of supported links are left in the text so a later toSpannable call can still
    // render them.
    return PlusPayRichText(builder.toString(), items)
}

internal fun PlusPayRichText.toPlainText(): String {
    val builder = SpannableStringBuilder(this.text)
    placeholderMap(this).forEach { (key, item) ->
        val placeholders = findPlaceholders(builder, key)
        when (item) {
            is PlusPayRichText.Item.Icon,
            is PlusPayRichText.Item.TextColor,
            is PlusPayRichText.Item.Highlight,
            is PlusPayRichText.Item.Link,
            is PlusPayRichText.Item.Strikethrough,
            is PlusPayRichText.Item.Text -> {
                // Uses data first and altText second, and throws IllegalArgumentException when an
                // item has neither, so a single such item makes the whole conversion fail.
                val text = item.data ?: item.altText ?: throw IllegalArgumentException("error ")
                replaceWithSpans(builder, placeholders, text, emptyList())
            }
        }
    }
    return builder.toString()
}

internal fun PlusPayRichText.toSpannable(
    @ColorInt linkColor: Int,
    @ColorInt textColor: Int,
    @ColorInt overrideColor: Int? = null,
    strokeWidth: Float,
    onLinkClick: (data: String, link: String) -> Unit,
): Spannable {
    val builder = SpannableStringBuilder(this.text)
    placeholderMap(this).forEach { (key, item) ->
        val placeholders = findPlaceholders(builder, key)
        // Icon and TextColor items get no replacement, so their {{key}} placeholders stay in the
        // returned text.
        when (item) {
            is PlusPayRichText.Item.Icon,
            is PlusPayRichText.Item.TextColor -> Unit
            is PlusPayRichText.Item.Highlight -> {
                replaceWithSpans(
                    builder,
                    placeholders,
                    item.data,
                    listOf(ForegroundColorSpan(linkColor))
                )
            }

            is PlusPayRichText.Item.Link -> {
                // The click span reports both the visible data and the link target to the caller.
                replaceWithSpans(
                    builder,
                    placeholders,
                    item.data,
                    listOf(
                        ForegroundColorSpan(linkColor),
                        ClickableLinkSpan(false) { onLinkClick(item.data, item.link) }
                    ),
                )
            }

            is PlusPayRichText.Item.Strikethrough -> {
                // The placeholder becomes a single space; the span draws the struck-through text itself.
                replaceWithSpans(
                    builder,
                    placeholders,
                    " ",
                    listOf(
                        UnderlineTextSpan(
                            text = item.data,
                            textColor = textColor,
                            overrideColor = overrideColor,
                            strokeWidth = strokeWidth
                        )
                    )
                )
            }

            is PlusPayRichText.Item.Text -> {
                // Plain substitution with no styling.
                replaceWithSpans(builder, placeholders, item.data, emptyList())
            }
        }
    }
    // Returns the mutable builder itself as the Spannable.
    return builder
}

internal fun PlusPayRichText.toSpannableForContext(
    context: Context,
    onLinkClick: (data: String, link: String) -> Unit,
): Spannable {
    // overrideColor is not passed, so it stays null for strikethrough items.
    val linkColor = context.resolveAttributeData(AttrIds.gradientPrimary)
    val textColor = context.resolveAttributeData(AttrIds.primary)
    // getDimension returns the value in pixels for the current display.
    val strokeWidth = context.resources.getDimension(DimenResources.offer1_strikethrough_width)
    return toSpannable(
        linkColor = linkColor,
        textColor = textColor,
        strokeWidth = strokeWidth,
        onLinkClick = onLinkClick
    )
}

// Maps each item to its placeholder in the text, written as {{key}}.
private fun placeholderMap(
    text: PlusPayRichText,
): Map<String, PlusPayRichText.Item> {
    // associateBy keeps the last item when two items share a key, so an earlier duplicate is
    // silently ignored.
    return text.items.associateBy { "{{${it.key}}}" }
}

private fun findPlaceholders(sequence: CharSequence, placeholder: String): List<IntRange> {
    // LITERAL mode stops the braces from being read as a regex quantifier; matches are found left
    // to right and never overlap.
    val regex = Regex(placeholder, RegexOption.LITERAL)
    return regex.findAll(sequence).map { it.range }.toList()
}

private fun replaceRanges(
    builder: StringBuilder,
    ranges: List<IntRange>,
    replacement: String,
) {
    // Replacing from the end keeps earlier ranges valid when the replacement length differs: in
    // "{{a}} {{a}}" the ranges 0..4 and 6..10 are handled 6..10 first, so 0..4 still points at the
    // first placeholder.
    for (range in ranges.asReversed()) {
        // IntRange.last is inclusive while replace takes an exclusive end, hence the +1.
        builder.replace(range.first, range.last + 1, replacement)
    }
}

private fun replaceWithSpans(
    builder: SpannableStringBuilder,
    ranges: List<IntRange>,
    replacement: String,
    spans: List<Any>,
) {
    for (range in ranges.asReversed()) {
        builder.replace(range.first, range.last + 1, replacement)
        // Covers exactly the inserted text: a placeholder at 3..7 replaced by "here" gives 3..7,
        // and because setSpan treats the end as exclusive, the span covers indices 3 to 6.
        val spanRange = IntRange(range.first, range.first + replacement.length)
        for (span in spans) {
            // With INCLUSIVE_EXCLUSIVE, text inserted at the span's start joins the span, but text
            // inserted at its end does not.
            builder.setSpan(span, spanRange.first, spanRange.last, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }
}
