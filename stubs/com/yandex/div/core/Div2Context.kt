// Stands in for the layout library's (com.yandex.div) rendering context: the context its views are built in.
package com.yandex.div.core

import android.view.ContextThemeWrapper

/** The themed context the layout library's views are created in. */
open class Div2Context(baseContext: ContextThemeWrapper) : ContextThemeWrapper(baseContext, 0)
