// Stands in for the layout library's (com.yandex.div) view facade that actions are handled for.
package com.yandex.div.core

/** The rendered layout an action came from. */
interface DivViewFacade
