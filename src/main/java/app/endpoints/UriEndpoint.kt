/*
 * Turns a host plus a fixed path into an https URI, asking the HostProvider again on every getUri
 * call, so host changes take effect without rebuilding the endpoint.
 */
package app.endpoints

import android.net.Uri
import app.hosts.HostProvider

class UriEndpoint(
    private val hostProvider: HostProvider,
    private val path: String = ""
) : UriProvider {

    override fun getUri(): Uri {
            val host = hostProvider.host()
            return Uri.Builder()
                .scheme("https")
                .authority(host)
                .path(path)
                .build()
        }
}
