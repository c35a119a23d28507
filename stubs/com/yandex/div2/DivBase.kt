// Stands in for the layout library's (com.yandex.div) item of a layout and the extensions it carries.
package com.yandex.div2

/** An item of a layout; [extensions]: the host extensions it names, if any. */
interface DivBase {
    val extensions: List<DivExtension>?
}

/** A host extension an item names, by [id]. */
class DivExtension(val id: String)
