package com.yandex.payment.sdk.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The kit's screen header, placed in a screen's layout above its content (the SBP screen's
 * layout/constraint_sbp.xml). Its title and close controls come with the screens that set them.
 */
class HeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr)
