/*
 * Container view that inflates ToolbarStyles.errorButtons into itself during construction;
 * JvmOverloads lets both XML and code create it, with defStyleAttr defaulting to -1.
 */
package com.yandex.plus.pay.ui.core.mobile.view.error.buttons

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat
import app.ui.util.inflate2
import layouts.ToolbarStyles

public class PlusPayErrorButtonsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1,
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    init {
        inflate2(ToolbarStyles.errorButtons)
    }
}
