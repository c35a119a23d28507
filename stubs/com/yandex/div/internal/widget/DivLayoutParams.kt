// Stands in for the layout library's (com.yandex.div) layout params of an item's view.
package com.yandex.div.internal.widget

import android.view.ViewGroup

/** The layout params the layout library's containers lay their items out by; made from any layout params' size. */
open class DivLayoutParams(source: ViewGroup.LayoutParams) : ViewGroup.MarginLayoutParams(source)
