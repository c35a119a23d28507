/*
 * Holds a private Div2View reference and adds no members.
 */
package app.div

import com.yandex.div.core.view2.Div2View as DivView

class DivViewWrapper(
    private val div2View: DivView,
)
