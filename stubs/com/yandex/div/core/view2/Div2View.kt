// Stands in for the layout library's (com.yandex.div) view that renders a parsed layout.
package com.yandex.div.core.view2

import android.widget.FrameLayout
import com.yandex.div.DivDataTag
import com.yandex.div.core.Div2Context
import com.yandex.div2.DivData

/** The view a layout is shown in; the stand-in renders nothing, it keeps the layout and the variables set on it. */
open class Div2View(context: Div2Context) : FrameLayout(context) {
    var divData: DivData? = null
        private set
    val variables = LinkedHashMap<String, String>()

    /** Shows [data] under [tag]; true when it was taken. */
    fun setData(data: DivData, tag: DivDataTag): Boolean {
        divData = data
        return true
    }

    fun setVariable(name: String, value: String) {
        variables[name] = value
    }
}
