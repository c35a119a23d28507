/*
 * Holds a Div2Context, set through setDiv2Context, in a late-initialized private field.
 */
package app.sbp.ui

import com.yandex.div.core.Div2Context

internal class ContextHolder {
    private lateinit var div2Context: Div2Context

    fun setDiv2Context(div2Context: Div2Context) {
        this.div2Context = div2Context
    }
}
