/*
 * A ConstraintLayout badge container that applies the default badge style once, at construction;
 * JvmOverloads lets layouts inflate it and code create it directly.
 */
package com.yandex.plus.pay.ui.api.badge

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import di.style
import em.BadgeStyles

internal class PlusPaySimpleBadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        style(byKey = BadgeStyles.DEFAULT)
    }
}
