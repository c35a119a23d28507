/*
 * Binds presale states to a PresaleContentView. The init wires the three buttons once. Both
 * loading states show the spinner with optional text and hide the suggestion views.
 * showOfferSuggestion hides the spinner and fills every suggestion text. Rich texts are built by
 * replacing {{key}} placeholders with each item's data. For link items, when the settings allow, a
 * ClickableSpan is attached that reports the shown text and its URL.
 */
package controller

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.graphics.Insets
import app.status.ToolbarState
import com.yandex.plus.core.imageloader.PlusImageLoader
import com.yandex.plus.pay.internal.model.PlusPayRichText
import com.yandex.plus.pay.ui.core.internal.tarifficator.ui.presale.PresaleContentView

/** How the presale screen shows its texts. */
data class PresaleSettings(val linksEnabled: Boolean = true)

/**
 * Shows the presale states in [view] and passes its clicks on: close, the suggested offer, the
 * original offer and links in the texts. [onLegalTextShown] runs each time the suggestion with its
 * legal text appears.
 */
internal class PresaleContentViewController(
    private val view: PresaleContentView,
    private val imageLoader: PlusImageLoader,
    private val settings: PresaleSettings,
    onCloseClick: () -> Unit,
    onOfferSuggestionClick: () -> Unit,
    onOriginalOfferClick: () -> Unit,
    private val onLinkClick: (text: String, link: String) -> Unit,
    private val onLegalTextShown: () -> Unit,
) {

    /**
     * The listeners are set once here, so the constructor's callbacks stay bound for the
     * controller's life.
     */
    init {
        view.closeButton.setOnClickListener { onCloseClick() }
        view.suggestedOfferButton.setOnClickListener { onOfferSuggestionClick() }
        view.originalOfferButton.setOnClickListener { onOriginalOfferClick() }
    }

    /**
     * The insets replace whatever padding the view had.
     */
    fun applyInsets(insets: Insets) {
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom)
    }

    /**
     * GONE, not INVISIBLE, so a hidden close button takes no space.
     */
    fun applyToolbarState(state: ToolbarState) {
        view.closeButton.visibility = if (state.isCloseVisible) View.VISIBLE else View.GONE
    }

    /**
     * A null text hides the loading text view, leaving only the spinner.
     */
    fun showInitialLoading() {
        showLoading(null)
    }

    fun showPaymentLoading(text: PlusPayRichText) {
        showLoading(text)
    }

    /**
     * Each call resets every suggestion text, so a text that is null now hides its view rather
     * than keeping an earlier value.
     */
    fun showOfferSuggestion(
        loadingText: PlusPayRichText,
        suggestionContent: SuggestionContent,
        originalOfferButtonText: PlusPayRichText,
        legalText: PlusPayRichText?,
    ) {
        view.progress.visibility = View.GONE
        view.loadingText.setRichText(loadingText)
        view.suggestionViews.forEach { it.visibility = View.VISIBLE }
        view.benefitText.setRichText(suggestionContent.benefitText)
        view.periodText.setRichText(suggestionContent.periodText)
        view.priceText.setRichText(suggestionContent.priceText)
        view.priceDescriptionText.setRichText(suggestionContent.priceDescriptionText)
        view.suggestedOfferButton.setRichText(suggestionContent.suggestedOfferButtonText)
        view.suggestedOfferAdditionalText.setRichText(suggestionContent.suggestedOfferButtonAdditionalText)
        view.originalOfferButton.setRichText(originalOfferButtonText)
        view.legalText.setRichText(legalText)
        onLegalTextShown()
    }

    /**
     * Shared by both loading states; hiding the suggestion views leaves only the spinner and its
     * text.
     */
    private fun showLoading(text: PlusPayRichText?) {
        view.progress.visibility = View.VISIBLE
        view.loadingText.setRichText(text)
        view.suggestionViews.forEach { it.visibility = View.GONE }
    }

    // A null text hides the view; links become clickable only when the settings allow them.
    private fun TextView.setRichText(richText: PlusPayRichText?) {
        visibility = if (richText == null) View.GONE else View.VISIBLE
        if (richText == null) return
        val builder = SpannableStringBuilder(richText.text)
        richText.items.forEach { item ->
            val placeholder = "{{${item.key}}}"
            var start = builder.indexOf(placeholder)
            // Every occurrence is replaced, not only the first.
            while (start >= 0) {
                builder.replace(start, start + placeholder.length, item.data)
                if (item is PlusPayRichText.Item.Link && settings.linksEnabled) {
                    val span = object : ClickableSpan() {
                        override fun onClick(widget: View) = onLinkClick(item.data, item.link)
                    }
                    // The span covers exactly the inserted data; for example, "terms" inserted at
                    // 10 spans 10 to 15.
                    builder.setSpan(span, start, start + item.data.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                // The search resumes after the inserted data, so data that itself contains the
                // placeholder is not replaced again and the loop ends.
                start = builder.indexOf(placeholder, start + item.data.length)
            }
        }
        text = builder
        // LinkMovementMethod makes the ClickableSpans answer taps; it is set even when no link was
        // added.
        movementMethod = LinkMovementMethod.getInstance()
    }
}
