package com.yandex.plus.pay.ui.core.internal.tarifficator.ui.presale

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * The presale screen's content: a close button, the loading block (progress and text) and the
 * suggestion block (offer texts, the two offer buttons and the legal text).
 */
internal class PresaleContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    val closeButton = TextView(context).apply { text = "\u2715"; gravity = Gravity.END }
    val progress = ProgressBar(context)
    val loadingText = TextView(context)
    val benefitText = TextView(context)
    val periodText = TextView(context)
    val priceText = TextView(context)
    val priceDescriptionText = TextView(context)
    val suggestedOfferButton = Button(context)
    val suggestedOfferAdditionalText = TextView(context)
    val originalOfferButton = Button(context)
    val legalText = TextView(context)

    /** The views of the suggestion block, shown together. */
    val suggestionViews = listOf(
        benefitText, periodText, priceText, priceDescriptionText,
        suggestedOfferButton, suggestedOfferAdditionalText, originalOfferButton, legalText,
    )

    init {
        orientation = VERTICAL
        listOf(closeButton, progress, loadingText).forEach(::addView)
        suggestionViews.forEach(::addView)
    }
}
