// Stands in for the layout library's (com.yandex.div) data tag: the id a layout is shown under.
package com.yandex.div

/** Tells the layouts a view shows apart, by the layout's log id. */
data class DivDataTag(val id: String)
