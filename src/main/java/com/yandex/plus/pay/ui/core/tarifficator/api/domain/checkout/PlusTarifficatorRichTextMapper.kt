package com.yandex.plus.pay.ui.core.tarifficator.api.domain.checkout

import android.content.Context
import app.richtext.toSpannableForContext
import com.yandex.plus.pay.internal.model.PlusPayRichText
import richtext.RichTextOptions

/** Renders the checkout's rich texts in [context]'s theme (link and text colours, strike width). */
class PlusTarifficatorRichTextMapper(private val context: Context) {

    fun a(text: PlusPayRichText, options: RichTextOptions): CharSequence =
        text.toSpannableForContext(context, options.onLinkClick)
}
