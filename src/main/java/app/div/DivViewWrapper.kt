package app.div

import divview.DivView

/**
 * Holds a DivView and exposes no members of its own, so callers cannot reach it.
 */
class DivViewWrapper(
    private val div2View: DivView,
)
