// Stands in for the layout library's (com.yandex.div) configuration: the renderer's settings a screen's context is built with.
package com.yandex.div.core

/** The renderer's settings (image loader, extensions, fonts); the stand-in renders nothing, so it holds none. */
open class DivConfiguration
