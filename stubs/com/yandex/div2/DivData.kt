// Stands in for the layout library's (com.yandex.div) parsed layout.
package com.yandex.div2

/** A parsed layout: the stand-in renders nothing, so it holds no content. */
class DivData
