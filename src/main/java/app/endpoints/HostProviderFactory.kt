/*
 * Adapts a UriProvider into a HostProvider that returns its URI host, or an empty string when the
 * URI has none.
 */
package app.endpoints

import app.hosts.HostProvider

fun UriProvider.createHostProvider(): HostProvider {
    return HostProvider { this.extractHost() }
}

private fun UriProvider.extractHost(): String = uri.host ?: ""
