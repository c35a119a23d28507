package app.ixverex

import com.yandex.plus.pay.ui.core.api.config.PlusPayUrlLauncher

/** The counter-offer screen's links that can be followed: web links (the host's url launcher opens them). */
internal class IxriVoLinkValidator {
    fun isLinkSupported(link: String): Boolean =
        link.startsWith("https://", ignoreCase = true) || link.startsWith("http://", ignoreCase = true)
}

/** Follows a link of the counter-offer screen the host's way. */
internal class IxriVoLinkHandler(private val urlLauncher: PlusPayUrlLauncher) {
    fun handleLink(link: String) = urlLauncher.a(link)
}
