package com.yandex.plus.pay.ui.core.api.config

/**
 * Opens a link from the pay screens (legal texts, offer links) the host's way. The member keeps
 * its short name a, the form its implementation and callers use.
 */
interface PlusPayUrlLauncher {
    fun a(url: String)
}
