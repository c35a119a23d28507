/*
 * Fills a URI builder's scheme and authority from an origin source, and fails when no origin is
 * available.
 */
package app.uri

import android.net.Uri
import network2.OriginSource

class EndpointUriPreparer(private val endPointProvider: OriginSource) : UriPreparer {

    override suspend fun prepare(builder: Uri.Builder) {
        // A null origin aborts with MissingEndpointException before the builder is changed.
        val endPoint = endPointProvider.getOrigin() ?: throw MissingEndpointException()
        builder
            .scheme(endPoint.scheme)
            .authority(endPoint.host)
    }

    class MissingEndpointException : Exception()

}
