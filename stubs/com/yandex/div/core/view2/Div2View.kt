// Stands in for the layout library's (com.yandex.div) view that renders a parsed layout.
package com.yandex.div.core.view2

import android.widget.FrameLayout
import com.yandex.div.core.Div2Context

/** The view a layout is shown in; the stand-in renders nothing. */
open class Div2View(context: Div2Context) : FrameLayout(context)
